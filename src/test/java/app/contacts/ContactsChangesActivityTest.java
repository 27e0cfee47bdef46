/*
 * Presents ContactsChangesActivity from LaunchActivity after storing one TrackedAd per user id.
 * Each test then checks the list against the entries ChangeLogger reads back for the selected
 * account. A long press followed by OK deletes one entry, and the action bar item tagged 1
 * followed by OK deletes them all. The empty view with No results appears once nothing is left,
 * and tapping a row opens ProfileActivity for that user.
 */
package app.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.telvetec.AppContextHolder;
import com.telvetec.Models.TrackedAd;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.telegram.CustomPackage.Utils.ChangeLogger;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.ProfileActivity;
import org.telegram.ui.Components.RecyclerListView;

@RunWith(RobolectricTestRunner.class)
public class ContactsChangesActivityTest {

    private ContactsChangesActivity screen;
    private RecyclerListView listView;

    /** Records a change for each user, then the base app presents the screen. */
    private void open(long... userIds) {
        // Entries are inserted after LaunchActivity is set up and before the screen is presented,
        // so the screen finds them when it builds its list. The main looper is idled so the list
        // is laid out before listView is taken as the second child of the fragment's FrameLayout.
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        for (long userId : userIds) {
            // The second TrackedAd argument is the value getMessageId returns, as the first test
            // shows with 202.
            AppContextHolder.getDaoSession(UserConfig.selectedAccount).getTrackedAdDao().insert(new TrackedAd(null, userId));
        }
        screen = new ContactsChangesActivity();
        activity.presentFragment(screen);
        shadowOf(Looper.getMainLooper()).idle();
        listView = (RecyclerListView) ((FrameLayout) screen.getFragmentView()).getChildAt(1);
    }

    /**
     * Clicks the first view whose text contains the given text; if none is found, found.get(0)
     * throws and the test fails. The idle lets work posted by the click run before the caller
     * asserts.
     */
    private static void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fails unless the latest dialog is showing, and only then presses its OK.
     */
    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        clickText(dialog.getWindow().getDecorView(), "OK");
    }

    private List<TrackedAd> logged() {
        return ChangeLogger.getInstance(UserConfig.selectedAccount).getAll();
    }

    @Test
    public void listsEntriesDeletesOneAfterOkAndShowsNoResultAfterTheLast() {
        open(101, 202);
        assertEquals(2, listView.getChildCount());
        ArrayList<View> found = new ArrayList<>();
        listView.findViewsWithText(found, "202", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        assertEquals(View.GONE, screen.emptyView.getVisibility());

        // Rows keep insertion order: long-pressing the first row removes 101, leaving 202 as the
        // only entry.
        listView.getChildAt(0).performLongClick();
        confirm();
        assertEquals(1, logged().size());
        assertEquals(202, logged().get(0).getMessageId());
        assertEquals(1, listView.getChildCount());

        listView.getChildAt(0).performLongClick();
        confirm();
        assertEquals(0, logged().size());
        assertEquals(0, listView.getChildCount());
        assertEquals(View.VISIBLE, screen.emptyView.getVisibility());
        found.clear();
        screen.emptyView.findViewsWithText(found, "No results", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(View.VISIBLE, found.get(0).getVisibility());
    }

    @Test
    public void menuDeleteClearsAllAfterConfirming() {
        open(101, 202);
        // The delete-all menu item is found by tag 1 in the action bar.
        screen.getActionBar().findViewWithTag(1).performClick();
        confirm();
        assertEquals(0, logged().size());
        assertEquals(0, listView.getChildCount());
        assertEquals(View.VISIBLE, screen.emptyView.getVisibility());
    }

    @Test
    public void tapOpensTheProfileOfTheEntrysUser() {
        open(101, 202);
        // Row 1 is user 202, so the profile that opens must show 202.
        listView.getChildAt(1).performClick();
        BaseFragment profile = LaunchActivity.getLastFragment();
        assertTrue(profile instanceof ProfileActivity);
        ArrayList<View> found = new ArrayList<>();
        profile.getFragmentView().findViewsWithText(found, "202", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }
}
