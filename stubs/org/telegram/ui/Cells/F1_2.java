/* Stand-in for the base messenger's loading row: a spinner. */
package org.telegram.ui.Cells;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RadialProgressView;

public class F1_2 extends FrameLayout {
    public final RadialProgressView progressBar;

    public F1_2(Context context) {
        super(context);
        progressBar = new RadialProgressView(context);
        addView(progressBar, LayoutHelper.createFrame(-2, -2, Gravity.CENTER));
    }
}
