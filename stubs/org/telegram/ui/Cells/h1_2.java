/* Stand-in for the base messenger's text row. */
package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class h1_2 extends FrameLayout {
    public final TextView textView;

    public h1_2(Context context) {
        super(context);
        textView = new TextView(context);
        addView(textView);
    }
}
