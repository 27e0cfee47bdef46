/* Stand-in for the base messenger's LayoutHelper under its second name. */
package org.telegram.ui.Components;

import android.widget.FrameLayout;

public class bo {
    public static FrameLayout.LayoutParams e(int width, int height, int gravity) {
        return LayoutHelper.createFrame(width, height, gravity);
    }
}
