package start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.startup.InitializationProvider;

import ads.AdTestSupport;
import app.api.ApiClient;
import app.contacts.ContactsChangesActivity;
import app.fontsettings.FontSettingsFragment;
import app.search.VodTabsFragment;

import com.google.gson.Gson;
import com.telvetec.AppContextHolder;
import com.telvetec.AppSettings;
import com.telvetec.ConfigCodec;
import com.telvetec.Models.AdBozorConfig;
import com.telvetec.Models.TrackedAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.telegram.CustomPackage.Ad.FullScreenAd.FullScreenAdActivity;
import org.telegram.CustomPackage.Meeting.MeetingActivity;
import org.telegram.CustomPackage.Meeting.SelectChatActivity;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.ActionBarMenu;
import org.telegram.ui.ActionBar.ActionBarMenuItem;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.LaunchActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import server.AppServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: boots the program from its manifest under Robolectric, does the part of
 * the user or of the missing base-app screens that -Dscreen names, and saves the window as
 * target/start-SCREEN.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class StartExample {

    @Test
    public void start() throws Exception {
        String screen = System.getProperty("screen", "launch");
        // The app's server stand-in on a free loopback port, and the stored server address pointing at it.
        AppServer server = AppServer.start(new File("stubs/server/data"));
        AppSettings.getInstance().setSValue(ConfigCodec.getInstance().encrypt(server.getBaseUrl()));
        ApiClient.reset();
        // The user browses signed in, as in the base app: the selected account has a user id.
        UserConfig.getInstance(UserConfig.selectedAccount).clientUserId = 5001;
        // What Android does at process start and Robolectric leaves out: the androidx start-up provider of the
        // manifest starts lifecycle-process, which tells the app when the process comes to the foreground.
        Robolectric.setupContentProvider(InitializationProvider.class, "org.telegram.messenger.androidx-startup");
        if (screen.equals("appopen")) {
            // The stored ad settings name two app-open networks, AdMob first, then Yandex; the app starts with them.
            AdTestSupport.restart("{\"appOpenConfig\":{\"showPeriod\":60000,\"appOpenRules\":["
                    + "{\"network\":0,\"adUnitId\":\"admob-open\"},{\"network\":1,\"adUnitId\":\"yandex-open\"}]}}");
        }
        if (screen.equals("fullscreenad")) {
            // The stored ad settings allow ads, with an app-open section that names no network, so house ads fill
            // it, and the ad server's address is the stand-in's /adserver/; the app starts with them.
            AdTestSupport.restart("{\"appOpenConfig\":{\"showPeriod\":0,\"appOpenRules\":[]}}");
            AppSettings.getInstance(UserConfig.selectedAccount).setAdBozorConfig(new Gson().fromJson(
                    "{\"baseUrl\":\"" + server.getBaseUrl() + "adserver/\",\"appId\":1}", AdBozorConfig.class));
        }
        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
        LaunchActivity activity = launch.get();
        Activity shown = activity;
        switch (screen) {
            case "launch":
                break;
            case "meeting":
            case "meeting-invite": {
                // The base app opens a meeting link; its chat list knows two chats.
                MessagesController.getInstance(UserConfig.selectedAccount).dialogTitles.put(1L, "Family");
                MessagesController.getInstance(UserConfig.selectedAccount).dialogTitles.put(2L, "Work");
                shown = Robolectric.buildActivity(MeetingActivity.class,
                        new Intent(Intent.ACTION_VIEW, Uri.parse("https://conf.meet.example/standup"))).setup().get();
                if (screen.equals("meeting")) {
                    break;
                }
                // The user taps Invite, then the chat "Work" in the chooser.
                idle();
                clickText(shown.getWindow().getDecorView(), "Invite");
                shown = Robolectric.buildActivity(SelectChatActivity.class, shadowOf(shown).getNextStartedActivity()).setup().get();
                idle();
                save(new File("target/start-" + screen + ".png"), shown.getWindow().getDecorView());
                View item = clickText(shown.getWindow().getDecorView(), "Work");
                ListView list = (ListView) item.getParent();
                list.performItemClick(item, list.getPositionForView(item), 0);
                System.out.println("chat Work now holds: " + MessagesController.getInstance(UserConfig.selectedAccount).dialogMessages.get(2L));
                return;
            }
            case "contacts":
                // The base app's contacts observer has logged changes of three users; its settings present the screen.
                for (long userId : new long[]{1001, 1002, 1003}) {
                    AppContextHolder.getDaoSession(UserConfig.selectedAccount).getTrackedAdDao().insert(new TrackedAd(null, userId));
                }
                activity.presentFragment(new ContactsChangesActivity());
                break;
            case "custom-settings":
                System.out.println("presenting the custom settings screen: its package-name check ends this process");
                activity.presentFragment(new FontSettingsFragment());
                break;
            case "fullscreenad": {
                // LaunchActivity's start fetches the ad server's ads. The user leaves the app and comes back until
                // the house app-open ad shows: the first return finds its image missing and downloads it.
                Intent adIntent = null;
                for (int i = 0; i < 10 && adIntent == null; i++) {
                    Thread.sleep(200);
                    idle();
                    launch.pause().stop();
                    idle();
                    launch.restart().resume();
                    adIntent = shadowOf(activity).getNextStartedActivity();
                }
                shown = Robolectric.buildActivity(FullScreenAdActivity.class, adIntent).setup().get();
                idle();
                save(new File("target/start-fullscreenad.png"), activity.getWindow().getDecorView(), shown.getWindow().getDecorView());
                // The user closes the ad, which leaves the launch window.
                clickText(shown.getWindow().getDecorView(), "\u2715");
                System.out.println("ad closed: " + shown.isFinishing() + "; launch window on top: " + (LaunchActivity.getLastFragment() != null));
                idle();
                save(new File("target/start-fullscreenad-closed.png"), activity.getWindow().getDecorView());
                return;
            }
            case "appopen":
                // The user leaves the app and comes back to it: the first network whose ad loaded shows it.
                idle();
                launch.pause().stop();
                idle();
                launch.restart().resume();
                break;
            case "vod":
            case "vod-folder":
            case "vod-search": {
                // The base app's menu presents the VOD screen with the arguments it passes.
                Bundle args = new Bundle();
                args.putString("title", "Video");
                args.putInt("tab_id", 0);
                args.putInt("item_id", 0);
                activity.presentFragment(new VodTabsFragment(args));
                View root = activity.getWindow().getDecorView();
                waitForText(root, "Movie 1");
                if (!screen.equals("vod")) {
                    // The user opens the Folders tab and taps the folder "Documentaries".
                    clickText(root, "Folders");
                    View row = waitForText(root, "Documentaries");
                    while (!(row.getParent() instanceof RecyclerListView)) {
                        row = (View) row.getParent();
                    }
                    row.performClick();
                    waitForText(root, "Ocean Life");
                }
                if (screen.equals("vod-search")) {
                    // The user opens the search field, types "desert" and submits it.
                    ActionBar bar = LaunchActivity.getLastFragment().getActionBar();
                    ActionBarMenuItem searchItem = null;
                    for (int i = 0; i < bar.getChildCount(); i++) {
                        if (bar.getChildAt(i) instanceof ActionBarMenu) {
                            searchItem = (ActionBarMenuItem) ((ActionBarMenu) bar.getChildAt(i)).getChildAt(1);
                        }
                    }
                    searchItem.performClick();
                    searchItem.getSearchField().setText("desert");
                    searchItem.getSearchField().onEditorAction(0);
                    waitForText(root, "Desert Nights");
                }
                // A first frame: the VOD header sizes its carousel while it draws.
                idle();
                root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
                break;
            }
            default:
                throw new IllegalArgumentException("unknown screen " + screen);
        }
        idle();
        save(new File("target/start-" + screen + ".png"), shown.getWindow().getDecorView());
    }

    static View clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        return found.get(0);
    }

    /** Runs the main thread while the server answers, until a view shows the text (10 s at most). */
    static View waitForText(View root, String text) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            ArrayList<View> found = new ArrayList<>();
            root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return found.get(0);
            }
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        throw new AssertionError("no view shows " + text);
    }

    static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    /** The windows drawn one over the other, as the screen shows them. */
    static void save(File file, View... windows) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(windows[0].getWidth(), windows[0].getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View window : windows) {
            window.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file.getAbsolutePath());
    }
}
