/* Stand-in for the base messenger's BaseFragment: the screen unit that LaunchActivity stacks. */
package org.telegram.ui.ActionBar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.ui.LaunchActivity;

import java.util.ArrayList;

public abstract class BaseFragment {
    public int currentAccount = UserConfig.selectedAccount;
    protected View fragmentView;
    protected ActionBar actionBar;
    protected Bundle arguments;
    protected int classGuid;
    protected LaunchActivity parentLayout;
    protected Dialog visibleDialog;

    public BaseFragment() {
        classGuid = ConnectionsManager.generateClassGuid();
    }

    public BaseFragment(Bundle args) {
        this();
        arguments = args;
    }

    public boolean onFragmentCreate() {
        return true;
    }

    public void onFragmentDestroy() {
        if (visibleDialog != null && visibleDialog.isShowing()) {
            visibleDialog.dismiss();
        }
        visibleDialog = null;
    }

    public View createView(Context context) {
        return null;
    }

    public ActionBar createActionBar(Context context) {
        return new ActionBar(context);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public boolean onBackPressed() {
        return true;
    }

    public void onTransitionAnimationStart(boolean isOpen, boolean backward) {
    }

    public void onTransitionAnimationEnd(boolean isOpen, boolean backward) {
    }

    public ArrayList<ThemeDescription> getThemeDescriptions() {
        return new ArrayList<>();
    }

    public void setParentLayout(LaunchActivity layout) {
        parentLayout = layout;
    }

    /** Creates the action bar and the view on first use, and returns them in one container for the host. */
    public View createContainer(Context context) {
        if (fragmentView == null) {
            actionBar = createActionBar(context);
            fragmentView = createView(context);
        }
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        if (actionBar != null && actionBar.shouldAddToContainer()) {
            removeFromParent(actionBar);
            container.addView(actionBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        if (fragmentView != null) {
            removeFromParent(fragmentView);
            container.addView(fragmentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        return container;
    }

    /** Drops the view so that the next createContainer builds it again. */
    public void clearViews() {
        fragmentView = null;
    }

    private static void removeFromParent(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public Activity getParentActivity() {
        return parentLayout;
    }

    public ActionBar getActionBar() {
        return actionBar;
    }

    public View getFragmentView() {
        return fragmentView;
    }

    public boolean presentFragment(BaseFragment fragment) {
        return parentLayout != null && parentLayout.presentFragment(fragment);
    }

    public int getCurrentAccount() {
        return currentAccount;
    }

    /** Remembers the dialog that this fragment shows, so that closing the fragment dismisses it. */
    public void setVisibleDialog(Dialog dialog) {
        visibleDialog = dialog;
    }

    /** The base app's paired toggle around a screen's life; nothing here depends on it. */
    public void setScreenActive(boolean value) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void finishFragment() {
        if (parentLayout != null) {
            parentLayout.removeFragment(this);
        }
    }

    public Dialog showDialog(Dialog dialog) {
        if (dialog == null || parentLayout == null || parentLayout.isFinishing()) {
            return null;
        }
        if (visibleDialog != null && visibleDialog.isShowing()) {
            visibleDialog.dismiss();
        }
        visibleDialog = dialog;
        dialog.setOnDismissListener(d -> {
            if (visibleDialog == d) {
                visibleDialog = null;
            }
        });
        dialog.show();
        return dialog;
    }
}
