/* Stand-in for the base messenger's loading row: a spinner. */
package org.telegram.ui.Cells;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RadialProgressView;

public class LoadingCell extends FrameLayout {
    public final RadialProgressView progressBar;

    /**
     * This row takes the spinner's own height here, unlike the base messenger's LoadingCell, which
     * measures itself at a fixed height (54 dp by default).
     */
    public LoadingCell(Context context) {
        super(context);
        progressBar = new RadialProgressView(context);
        addView(progressBar, LayoutHelper.createFrame(-2, -2, Gravity.CENTER));
    }
}
