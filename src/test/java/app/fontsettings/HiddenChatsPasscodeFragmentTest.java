/*
 * Walks HiddenChatsPasscodeFragment through setting, checking and changing the hidden-chats
 * passcode. Type 0 stores what is entered and closes. Type 2 compares the entry with the stored
 * passcode: on a mismatch it clears the field and shows Wrong passcode, and on a match it opens a
 * new type-0 screen. The stored password type reads 0 after 1234 and 1 after pass.
 */
package app.fontsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.telvetec.AppSettings;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class HiddenChatsPasscodeFragmentTest {

    /**
     * Types the passcode, presses the first view whose text contains OK, and idles the looper. Any
     * navigation the press causes has then happened before the caller asserts.
     */
    private static void enter(HiddenChatsPasscodeFragment screen, String passcode) {
        screen.passcodeField.setText(passcode);
        ArrayList<View> found = new ArrayList<>();
        screen.getFragmentView().findViewsWithText(found, "OK", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void storesPasscodeThenAcceptsTheRightOneAndRefusesAWrongOne() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        HiddenChatsPasscodeFragment set = new HiddenChatsPasscodeFragment(0);
        activity.presentFragment(set);
        enter(set, "1234");
        assertEquals("1234", AppSettings.getInstance().getHiddenChatsPasscode());
        assertEquals(0, AppSettings.getInstance().getHiddenChatsPasswordType());
        assertFalse(LaunchActivity.getLastFragment() instanceof HiddenChatsPasscodeFragment);

        HiddenChatsPasscodeFragment check = new HiddenChatsPasscodeFragment(2);
        activity.presentFragment(check);
        enter(check, "9999");
        // A wrong entry keeps the same fragment on top.
        assertEquals(check, LaunchActivity.getLastFragment());
        assertEquals("", check.passcodeField.getText().toString());
        assertEquals("Wrong passcode", check.titleTextView.getText().toString());

        enter(check, "1234");
        HiddenChatsPasscodeFragment next = (HiddenChatsPasscodeFragment) LaunchActivity.getLastFragment();
        assertEquals(0, next.type);
        enter(next, "pass");
        assertEquals("pass", AppSettings.getInstance().getHiddenChatsPasscode());
        assertEquals(1, AppSettings.getInstance().getHiddenChatsPasswordType());
        assertFalse(LaunchActivity.getLastFragment() instanceof HiddenChatsPasscodeFragment);
    }
}
