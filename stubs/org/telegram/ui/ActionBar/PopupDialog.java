/* Stand-in for the base messenger's popup dialog. */
package org.telegram.ui.ActionBar;

import android.app.Dialog;
import android.content.Context;

public class PopupDialog extends Dialog {
    public PopupDialog(Context context) {
        super(context);
    }
}
