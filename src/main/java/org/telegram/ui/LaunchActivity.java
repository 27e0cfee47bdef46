/*
 * Keeps a stack of fragments and shows only the top one's view in a single FrameLayout.
 * presentFragment pushes, removeFragment drops, and onBackPressed lets the top fragment handle
 * back first. The activity's resume and pause pass to the top fragment. The first intent and each
 * new intent go to handleIntent, which opens ad popups or the invite sheet. A static instance lets
 * getLastFragment work without a reference to the activity.
 */
package org.telegram.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import org.telegram.CustomPackage.Ad.AdMobAppOpenAd.AppOpenManager;
import org.telegram.CustomPackage.Ad.NativeAd.NativeAdUtils;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.ActionBar.BaseFragment;

import java.util.ArrayList;

import app.ads.AdFileCache;
import app.ads2.AdFetcher;

/**
 * The launcher activity: hosts the stack of BaseFragments and handles the intents sent to it.
 */
public class LaunchActivity extends Activity {

    /**
     * Set in onCreate and cleared in onDestroy only while it still points to this activity, so an
     * older activity's late destroy cannot clear a newer one.
     */
    private static LaunchActivity instance;

    /**
     * The last element is the fragment on screen; the order is the order of presentFragment calls.
     */
    private final ArrayList<BaseFragment> fragmentsStack = new ArrayList<>();
    private FrameLayout containerView;
    private final Paint headerShadowPaint = new Paint();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Returns at once when the application already ran it.
        ApplicationLoader.postInitApplication();
        // Measured before the first fragment builds its views in presentFragment.
        AndroidUtilities.checkDisplaySize(this, getResources().getConfiguration());
        super.onCreate(savedInstanceState);
        instance = this;
        containerView = new FrameLayout(this);
        setContentView(containerView);
        // This is the bottom fragment; removing it empties the stack and finishes the activity.
        presentFragment(new DialogsActivity());
        // Runs after the first push, so a popup intent finds a top fragment.
        handleIntent(getIntent());
        AdFetcher.getInstance(UserConfig.selectedAccount).fetchAds();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * The actions of ad notifications end in a random part, so they are matched by their start.
     */
    private void handleIntent(Intent intent) {
        String action = intent != null ? intent.getAction() : null;
        if (action == null) {
            return;
        }
        if (action.startsWith("com.tmessages.LoadPopup")) {
            // popup_id falls back to 0 when the extra is missing, and the target fragment can be
            // null if the stack is empty.
            AdFileCache.requestPopup(getLastFragment(), intent.getIntExtra("popup_id", 0));
        } else if (action.startsWith("com.tmessages.UserSelectorInviteBottomSheet")) {
            NativeAdUtils.openInviteSheet();
        }
    }

    public static BaseFragment getLastFragment() {
        LaunchActivity activity = instance;
        // Returns null before onCreate, after onDestroy, or when the stack is empty, so callers
        // must check.
        if (activity == null || activity.fragmentsStack.isEmpty()) {
            return null;
        }
        return activity.fragmentsStack.get(activity.fragmentsStack.size() - 1);
    }

    public boolean presentFragment(BaseFragment fragment) {
        // A fragment whose onFragmentCreate returns false is never pushed.
        if (fragment == null || isFinishing() || !fragment.onFragmentCreate()) {
            return false;
        }
        fragment.setParentLayout(this);
        // Read before the add, because afterwards getLastFragment returns the new fragment.
        BaseFragment previous = getLastFragment();
        if (previous != null) {
            previous.onPause();
        }
        fragmentsStack.add(fragment);
        showLastFragment();
        // The start and end callbacks come back to back, with no animation between them.
        fragment.onTransitionAnimationStart(true, false);
        fragment.onResume();
        fragment.onTransitionAnimationEnd(true, false);
        return true;
    }

    public void removeFragment(BaseFragment fragment) {
        int index = fragmentsStack.indexOf(fragment);
        if (index < 0) {
            return;
        }
        // Only removing the top fragment changes the screen; a lower fragment is dropped without
        // being paused.
        boolean wasLast = index == fragmentsStack.size() - 1;
        if (wasLast) {
            fragment.onPause();
        }
        fragmentsStack.remove(index);
        fragment.onFragmentDestroy();
        fragment.setParentLayout(null);
        if (fragmentsStack.isEmpty()) {
            finish();
        } else if (wasLast) {
            showLastFragment();
            // The new top fragment is shown and resumed the same way as a pushed one.
            BaseFragment last = getLastFragment();
            last.onTransitionAnimationStart(true, true);
            last.onResume();
            last.onTransitionAnimationEnd(true, true);
        }
    }

    /** Rebuilds the views of every fragment, as after a change of font, and shows the last one again. */
    public void rebuildAllFragments(int flags) {
        // Only the top fragment's container is built again now; the others get theirs from
        // showLastFragment when they become the top again.
        for (BaseFragment fragment : fragmentsStack) {
            fragment.clearViews();
        }
        if (!fragmentsStack.isEmpty()) {
            showLastFragment();
        }
    }

    private void showLastFragment() {
        containerView.removeAllViews();
        // Needs a non-empty stack; every caller checks this or has just added a fragment.
        View view = getLastFragment().createContainer(this);
        containerView.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /** Draws the shadow under a fragment's header whose lower edge is at y. */
    public void drawHeaderShadow(Canvas canvas, int y) {
        // Black at alpha 0x1f (31 of 255, about 12%), in a band 2 dp tall.
        headerShadowPaint.setColor(0x1f000000);
        canvas.drawRect(0, y, canvas.getWidth(), y + AndroidUtilities.dp(2), headerShadowPaint);
    }

    @Override
    public void onBackPressed() {
        BaseFragment last = getLastFragment();
        // When the fragment's onBackPressed returns false, it has handled back itself.
        if (last != null && !last.onBackPressed()) {
            return;
        }
        // With one fragment, or none, the activity's default back handling runs.
        if (fragmentsStack.size() > 1) {
            last.finishFragment();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This window shows again when the app starts and when a full-screen ad closes; the app-open
        // providers then load.
        AppOpenManager.getInstance((ApplicationLoader) getApplication()).loadAds();
        BaseFragment last = getLastFragment();
        if (last != null) {
            last.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        BaseFragment last = getLastFragment();
        if (last != null) {
            last.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // Fragments are destroyed from the top down, and the list is then emptied.
        for (int i = fragmentsStack.size() - 1; i >= 0; i--) {
            fragmentsStack.get(i).onFragmentDestroy();
        }
        fragmentsStack.clear();
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
