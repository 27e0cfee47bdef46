/*
 * Boots the app under Robolectric and checks LaunchActivity's fragment stack. The manifest's
 * application is ApplicationLoader and is kept as its static context, and the launch leaves
 * DialogsActivity as the last fragment. Presenting a plain page puts it on top, visible and tied
 * to the activity, and Back destroys it and shows the home fragment again.
 */
package org.telegram.ui;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.ui.ActionBar.BaseFragment;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    /**
     * A minimal fragment whose view is one TextView; destroyed records that onFragmentDestroy ran
     * for it.
     */
    static class PageFragment extends BaseFragment {
        boolean destroyed;

        @Override
        public View createView(Context context) {
            TextView text = new TextView(context);
            text.setText("page");
            // Stores the view in the inherited field as well as returning it; the test reads it
            // back through getFragmentView().
            fragmentView = text;
            return fragmentView;
        }

        @Override
        public void onFragmentDestroy() {
            destroyed = true;
            // The flag is set before the base teardown, which still runs.
            super.onFragmentDestroy();
        }
    }

    @Test
    public void startsFromManifestAndStacksFragments() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ApplicationLoader);
        assertSame(RuntimeEnvironment.getApplication(), ApplicationLoader.applicationContext);

        // setup() runs create, start, post-create, resume and visible, so the first fragment is in
        // place before the checks.
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup();
        LaunchActivity activity = controller.get();
        BaseFragment home = LaunchActivity.getLastFragment();
        assertTrue(home instanceof DialogsActivity);

        PageFragment page = new PageFragment();
        assertTrue(home.presentFragment(page));
        assertSame(page, LaunchActivity.getLastFragment());
        // isShown() needs the view and all its parents visible and attached, so the page is in the
        // window, not just created.
        assertTrue(page.getFragmentView().isShown());
        assertSame(activity, page.getParentActivity());

        // With two fragments on the stack, Back pops the page instead of closing the activity.
        activity.onBackPressed();
        assertTrue(page.destroyed);
        assertSame(home, LaunchActivity.getLastFragment());
        assertTrue(home.getFragmentView().isShown());
    }
}
