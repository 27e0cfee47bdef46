/* Stand-in for the base messenger's image view. */
package org.telegram.ui.Components;

import android.content.Context;
import android.widget.ImageView;

public class v4_2 extends ImageView {
    public v4_2(Context context) {
        super(context);
    }
}
