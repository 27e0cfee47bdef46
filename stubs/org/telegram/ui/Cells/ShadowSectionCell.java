/* Stand-in for the base messenger's ShadowSectionCell: a 12dp grey gap between sections. */
package org.telegram.ui.Cells;

import android.content.Context;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

public class ShadowSectionCell extends View {

    public ShadowSectionCell(Context context) {
        super(context);
        // A flat colour, where the messenger's cell draws a shadow drawable.
        setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundGrayShadow));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(12), MeasureSpec.EXACTLY));
    }
}
