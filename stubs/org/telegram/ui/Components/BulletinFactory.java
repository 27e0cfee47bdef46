/* Stand-in for the base messenger's bulletin factory (short notices over a screen): the notice shows as a toast. */
package org.telegram.ui.Components;

import android.widget.Toast;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.ui.ActionBar.BaseFragment;

public class BulletinFactory {
    private final BaseFragment fragment;
    private CharSequence text;

    private BulletinFactory(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public static BulletinFactory of(BaseFragment fragment) {
        return new BulletinFactory(fragment);
    }

    /** An error notice with this text. */
    public BulletinFactory createErrorBulletin(CharSequence text) {
        this.text = text;
        return this;
    }

    /** Shows the notice. */
    public void show() {
        Toast.makeText(fragment != null && fragment.getParentActivity() != null ? fragment.getParentActivity() : ApplicationLoader.applicationContext, text, Toast.LENGTH_SHORT).show();
    }
}
