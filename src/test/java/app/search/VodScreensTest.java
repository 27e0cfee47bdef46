/*
 * Opens VodTabsFragment in LaunchActivity against a local AppServer and follows it into folders,
 * search, the video player, audio playback and links. The tests assert on visible text, started
 * intents and the requests the server recorded. setUp starts the server before LaunchActivity is
 * built, and a test that needs other data stops it and serves a changed copy. The helpers find
 * views by exact text, climb from a text to its list row, and poll while advancing the main looper
 * in 20 ms steps, since answers come from the server's own threads.
 */
package app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telvetec.AppSettings;
import com.telvetec.ConfigCodec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.telegram.messenger.MediaController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.Chat;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.ActionBarMenuItem;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.Components.PlaceholderColors;
import org.telegram.ui.LaunchActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import app.api.ApiClient;
import app.feed.FeedItem;
import app.ui.CarouselView;
import server.AppServer;
import vodcells.VodAudioView;

/**
 * The VOD screens as the base app presents them, fed by the server stand-in's catalogue
 * (stubs/server/data/vod/catalogue.json).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class VodScreensTest {

    private AppServer server;
    private LaunchActivity activity;

    @Before
    public void setUp() throws Exception {
        // Serving comes first, so the encoded base URL is stored and ApiClient reset before the
        // activity starts.
        serve(new File("stubs/server/data"));
        activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
    }

    /**
     * Starts a server on data, stores its encoded base URL and resets ApiClient. The colour test
     * calls it again after stopping the first server, so the field holds whichever server started
     * last and tearDown stops that one.
     */
    private void serve(File data) throws Exception {
        server = AppServer.start(data);
        AppSettings.getInstance().setSValue(ConfigCodec.getInstance().encrypt(server.getBaseUrl()));
        ApiClient.reset();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private VodTabsFragment openHome() {
        return openHome(0);
    }

    /**
     * Presents the home screen from the current top fragment with tab_id 0 and the given item_id,
     * and returns once Movie 1 is shown. An item_id of 0 gives the plain home screen, while 105
     * opens that item directly.
     */
    private VodTabsFragment openHome(int itemId) {
        Bundle args = new Bundle();
        args.putString("title", "Video");
        args.putInt("tab_id", 0);
        args.putInt("item_id", itemId);
        VodTabsFragment fragment = new VodTabsFragment(args);
        LaunchActivity.getLastFragment().presentFragment(fragment);
        waitFor(() -> findText("Movie 1") != null);
        return fragment;
    }

    @Test
    public void homeShowsTabsCarouselAndFirstPage() {
        openHome();

        // All five tab titles must be present, the carousel's pager must hold two pages, and the
        // first request recorded must be main_format.
        for (String tab : new String[]{"Movies", "Folders", "Music", "Links", "Collections"}) {
            assertNotNull(tab, findText(tab));
        }
        CarouselView carousel = find(root(), CarouselView.class);
        assertEquals(View.VISIBLE, carousel.getVisibility());
        assertEquals(2, find(carousel, ViewPager.class).getAdapter().getCount());
        assertNotNull(findText("Now showing: Movie 1"));
        waitFor(() -> findText("Movie 6") != null);
        assertEquals("/api/vod/main_format/", server.received().get(0).path);
    }

    @Test
    public void layoutWithoutColorTakesTheDefaultColor() throws Exception {
        // Copies the catalogue with layout.color removed into target/vod-no-color and restarts the
        // server on that copy before opening home. The action bar must then take
        // PlaceholderColors.forId(5L, null).
        JsonObject catalogue = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/server/data/vod/catalogue.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        catalogue.getAsJsonObject("layout").remove("color");
        File data = new File("target/vod-no-color");
        new File(data, "vod").mkdirs();
        Files.write(new File(data, "vod/catalogue.json").toPath(), catalogue.toString().getBytes(StandardCharsets.UTF_8));
        server.stop();
        serve(data);

        VodTabsFragment fragment = openHome();

        assertEquals(PlaceholderColors.forId(5L, null), ((ColorDrawable) fragment.getActionBar().getBackground()).getColor());
    }

    @Test
    @Config(qualifiers = "ldpi")
    public void homeOpensAtLowDensity() {
        openHome();

        waitFor(() -> findText("Movie 6") != null);
    }

    /**
     * On the small screen the first page gives 6 items, and each scroll to the bottom loads one
     * more page, reaching 12 and then 14. A short scroll up and down afterwards must not ask
     * again. The Movies parent 11 therefore gets exactly three get_subset requests, one per page
     * (6 + 6 + 2 = 14).
     */
    @Test
    @Config(qualifiers = "w320dp-h360dp")
    public void scrollingLoadsNextPagesUntilTheLast() {
        openHome();
        RecyclerListView list = listShowing("Movie 1");
        assertEquals(6, list.getAdapter().getItemCount());

        for (int expected : new int[]{12, 14}) {
            list.scrollBy(0, 100000);
            waitFor(() -> list.getAdapter().getItemCount() == expected);
        }
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        idle(300);

        assertEquals(14, list.getAdapter().getItemCount());
        assertEquals(3, subsetRequests(11));
    }

    /**
     * After page 2 (12 items) the refresh brings the list back to 6. The three get_subset requests
     * are pages 1, 2 and then 1 again, and the query of the last request begins with page=1.
     */
    @Test
    @Config(qualifiers = "w320dp-h360dp")
    public void pullToRefreshReloadsTheFirstPage() throws Exception {
        openHome();
        RecyclerListView list = listShowing("Movie 1");
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 12);

        pullToRefresh(list);
        waitFor(() -> list.getAdapter().getItemCount() == 6);

        assertEquals(3, subsetRequests(11));
        assertEquals("page=1", server.received().get(server.received().size() - 1).query.split("&")[0]);
    }

    @Test
    @Config(qualifiers = "w320dp-h360dp")
    public void refreshWhileAPageIsPendingDropsThatPage() throws Exception {
        openHome();
        RecyclerListView list = listShowing("Movie 1");
        // The Movies tab's answers from here on, and the items it holds at the second.
        int[] seen = {0, 0};
        NotificationCenter.NotificationCenterDelegate counter = (id, account, args) -> {
            if ((long) args[0] == 11 && ++seen[0] == 2) {
                seen[1] = list.getAdapter().getItemCount();
            }
        };
        NotificationCenter.getInstance(UserConfig.selectedAccount).addObserver(counter, NotificationCenter.VODItemsLoaded);

        // The scroll asks for page 2, and the refresh comes before its answer.
        list.scrollBy(0, 100000);
        pullToRefresh(list);
        waitFor(() -> seen[0] >= 2);
        NotificationCenter.getInstance(UserConfig.selectedAccount).removeObserver(counter, NotificationCenter.VODItemsLoaded);

        // A count of 6 means the late page-2 answer did not add its items on top of the refreshed
        // first page.
        assertEquals(6, seen[1]);
    }

    /**
     * Calls the SwipeRefreshLayout's private mListener directly, so a refresh happens without a
     * drag gesture. The list's parent must be that layout, or the cast fails.
     */
    private static void pullToRefresh(RecyclerListView list) throws Exception {
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) list.getParent();
        java.lang.reflect.Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
        field.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) field.get(refresh)).onRefresh();
    }

    /**
     * Tapping the Documentaries row opens a SearchFragment that lists that folder's three items.
     */
    @Test
    public void folderOpensSearchFragmentOnItsItems() {
        openHome();

        tapRow("Documentaries");
        waitFor(() -> findText("Ocean Life") != null);

        assertTrue(LaunchActivity.getLastFragment() instanceof SearchFragment);
        assertNotNull(findText("Desert Nights"));
        assertNotNull(findText("Mountain Birds"));
    }

    @Test
    public void searchShowsOnlyMatchingItemsOrNoResult() {
        openHome();
        tapRow("Documentaries");
        waitFor(() -> findText("Ocean Life") != null);

        // Takes the second ActionBarMenuItem, in depth-first order within the top fragment's
        // action bar, as the search item.
        ActionBarMenuItem searchItem = find(LaunchActivity.getLastFragment().getActionBar(), ActionBarMenuItem.class, 1);
        searchItem.performClick();
        EditText field = searchItem.getSearchField();
        // Mixed case still matches Ocean Life alone, as one item in its list. A search for zzz
        // then empties the list, and the NoResult text must be shown, not merely present.
        field.setText("oCeAn");
        field.onEditorAction(0);
        waitFor(() -> findText("Desert Nights") == null && findText("Ocean Life") != null);
        assertEquals(1, listShowing("Ocean Life").getAdapter().getItemCount());

        field.setText("zzz");
        field.onEditorAction(0);
        String noResult = activity.getString(R.string.NoResult);
        waitFor(() -> findText("Ocean Life") == null && findText(noResult) != null && findText(noResult).isShown());
    }

    @Test
    public void videoItemStartsThePlayer() {
        openHome();
        // Started activities are cleared after home opens, so the next one read is the player for
        // Movie 3. It must be an ACTION_VIEW of the server's vod/stream/103.m3u8 with the HLS MIME
        // type.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        tapRow("Movie 3");

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(server.getBaseUrl() + "vod/stream/103.m3u8", intent.getDataString());
        assertEquals("application/x-mpegURL", intent.getType());
    }

    @Test
    public void itemIdArgumentOpensThatItem() {
        // Cleared before openHome, because with item_id 105 the player intent starts while the
        // home screen loads, without any tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        openHome(105);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(server.getBaseUrl() + "vod/stream/105.m3u8", intent.getDataString());
    }

    /**
     * Tapping Evening Song plays item 302. The Morning Song row builds its own audio entry (title
     * Morning Song, id 301), not the playing one's. A second tap on Evening Song pauses the same
     * item 302.
     */
    @Test
    public void audioItemPlaysThenPausesWithItsOwnEntries() {
        openHome();
        findText("Music").performClick();

        tapRow("Evening Song");
        MediaController player = MediaController.getInstance();
        assertEquals(302, player.getPlayingMessageObject().getId());
        assertTrue(!player.isMessagePaused());
        FeedItem morning = ((VodAudioView) row("Morning Song")).getVODObject();
        MediaController.AudioEntry entry = morning.getAudio().getOrCreateAudioEntry(null, 0);
        assertEquals("Morning Song", entry.title);
        assertEquals(301, entry.id);

        tapRow("Evening Song");
        assertTrue(player.isMessagePaused());
        assertEquals(302, player.getPlayingMessageObject().getId());
    }

    @Test
    public void usernameLinkOpensThatChatOrSaysNotFound() {
        // The chat is registered in ConnectionsManager before home opens. The Old channel row
        // finds no username and yields the NoUsernameFound toast, while the News channel row opens
        // ChatActivity titled News.
        Chat chat = new Chat();
        chat.id = 77;
        chat.title = "News";
        chat.username = "newschannel";
        ConnectionsManager.getInstance(UserConfig.selectedAccount).chats.add(chat);
        openHome();
        findText("Links").performClick();

        tapRow("Old channel");
        idle(100);
        assertEquals(activity.getString(R.string.NoUsernameFound), ShadowToast.getTextOfLatestToast());

        tapRow("News channel");
        idle(100);
        BaseFragment last = LaunchActivity.getLastFragment();
        assertTrue(last instanceof ChatActivity);
        assertEquals("News", last.getActionBar().getTitleTextView().getText().toString());
    }

    @Test
    public void plainLinkOpensTheBrowser() {
        // A link that is not a username opens an ACTION_VIEW intent for its URL.
        openHome();
        findText("Links").performClick();
        waitFor(() -> findText("Programme guide") != null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        tapRow("Programme guide");

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.org/guide", intent.getDataString());
    }

    /**
     * Counts get_subset requests whose JSON body id equals parent. The path test comes first, so
     * the bodies of other requests are never parsed.
     */
    private int subsetRequests(long parent) {
        int count = 0;
        for (AppServer.Received received : server.received()) {
            if (received.path.equals("/api/vod/get_subset/") && JsonParser.parseString(received.data).getAsJsonObject().get("id").getAsLong() == parent) {
                count++;
            }
        }
        return count;
    }

    private View root() {
        return activity.getWindow().getDecorView();
    }

    /**
     * findViewsWithText matches contained text case-insensitively, so the equals check keeps exact
     * matches only; for example, findText("Movie 1") passes over Now showing: Movie 1. It returns
     * null when nothing matches, which the waitFor conditions rely on.
     */
    private TextView findText(String text) {
        ArrayList<View> found = new ArrayList<>();
        root().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                return (TextView) view;
            }
        }
        return null;
    }

    /** The list row that shows the text. */
    private View row(String text) {
        // Climbs parents up to the view whose parent is a RecyclerListView. The text must be on
        // screen, or the null from findText fails at the first getParent call.
        View view = findText(text);
        while (!(view.getParent() instanceof RecyclerListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Waits for the text, clicks its row, then advances the looper 100 ms so the click handling
     * has run.
     */
    private void tapRow(String text) {
        waitFor(() -> findText(text) != null);
        row(text).performClick();
        idle(100);
    }

    private RecyclerListView listShowing(String text) {
        return (RecyclerListView) row(text).getParent();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        return find(view, type, 0);
    }

    /** The skip-th view of the type, in depth-first order. */
    private static <T extends View> T find(View view, Class<T> type, int skip) {
        // Children are pushed to the front in reverse, so the first child is visited next and the
        // walk is pre-order depth-first. Thanks to the &&, skip is decremented only for views of
        // the type: with skip 1 the first match is passed over and the second is returned. The
        // result is null when there are too few matches.
        ArrayList<View> stack = new ArrayList<>();
        stack.add(view);
        while (!stack.isEmpty()) {
            View next = stack.remove(0);
            if (type.isInstance(next) && skip-- == 0) {
                return type.cast(next);
            }
            if (next instanceof ViewGroup) {
                for (int i = ((ViewGroup) next).getChildCount() - 1; i >= 0; i--) {
                    stack.add(0, ((ViewGroup) next).getChildAt(i));
                }
            }
        }
        return null;
    }

    private static void idle(long ms) {
        // Advances the main looper's clock in 20 ms steps, so an ms that is not a multiple of 20
        // rounds up: idle(30) runs two steps, 40 ms.
        for (long waited = 0; waited < ms; waited += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
    }

    /** Runs the main thread, while the server answers, until the condition holds (60 s at most). */
    private static void waitFor(BooleanSupplier condition) {
        // The condition is tried before any idling, so one that already holds returns at once.
        // Otherwise each round advances looper time by 20 ms and sleeps 10 ms of real time for the
        // server threads. Passing the deadline throws timed out.
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
