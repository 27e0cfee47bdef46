/* Stand-in for the base messenger's image view. */
package org.telegram.ui.Components;

import android.content.Context;
import android.widget.ImageView;

public class BitmapImageView extends ImageView {
    public BitmapImageView(Context context) {
        super(context);
    }
}
