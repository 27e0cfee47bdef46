/* Stand-in for the base messenger's popup dialog. */
package org.telegram.ui.ActionBar;

import android.app.Dialog;
import android.content.Context;

public class O0_2 extends Dialog {
    public O0_2(Context context) {
        super(context);
    }
}
