/* Stand-in for the base messenger's bulletin factory (short notices over a screen): the notice shows as a toast. */
package org.telegram.ui.Components;

import android.widget.Toast;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.ui.ActionBar.BaseFragment;

public class H5_2 {
    private final BaseFragment fragment;
    private CharSequence text;

    private H5_2(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public static H5_2 M0(BaseFragment fragment) {
        return new H5_2(fragment);
    }

    /** An error notice with this text. */
    public H5_2 H(CharSequence text) {
        this.text = text;
        return this;
    }

    /** Shows the notice. */
    public void Y() {
        Toast.makeText(fragment != null && fragment.getParentActivity() != null ? fragment.getParentActivity() : ApplicationLoader.applicationContext, text, Toast.LENGTH_SHORT).show();
    }
}
