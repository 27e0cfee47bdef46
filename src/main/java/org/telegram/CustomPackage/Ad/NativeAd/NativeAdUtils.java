/*
 * Shares the invite text from ad code that holds no context of its own. It takes the activity from
 * LaunchActivity.getLastFragment().
 */
package org.telegram.CustomPackage.Ad.NativeAd;

import android.app.Activity;
import android.content.Intent;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.LaunchActivity;

public class NativeAdUtils {

    /**
     * Opens the share sheet with the invite text over the top screen; does nothing without one.
     */
    public static void openInviteSheet() {
        BaseFragment fragment = LaunchActivity.getLastFragment();
        Activity activity = fragment != null ? fragment.getParentActivity() : null;
        // A null fragment and a fragment without a parent activity both return here, so no sheet
        // is shown and nothing is thrown.
        if (activity == null) return;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, LocaleController.getString("InviteText", R.string.InviteText));
        // createChooser always shows the app picker, titled with the localized InviteFriends
        // string.
        activity.startActivity(Intent.createChooser(intent, LocaleController.getString("InviteFriends", R.string.InviteFriends)));
    }
}
