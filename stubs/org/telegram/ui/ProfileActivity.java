/* Stand-in for the base messenger's profile screen: a plain screen that shows the user id it was given. */
package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;

public class ProfileActivity extends BaseFragment {

    public ProfileActivity(Bundle args) {
        super(args);
    }

    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finishFragment();
                }
            }
        });
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        textView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
        textView.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
        textView.setGravity(Gravity.CENTER);
        // Only the user_id argument is shown, as a number; the real screen loads the user's name,
        // photo and details.
        textView.setText(String.valueOf(arguments.getLong("user_id")));
        fragmentView = textView;
        return fragmentView;
    }
}
