/* Shared by the cell stand-ins of this folder: a cell's text in the app font, and the divider along a cell's bottom. */
package org.telegram.ui.Cells;

import android.content.Context;
import android.graphics.Canvas;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

final class CellViews {

    /** A vertically centred text of that size (dp) in the app font and the colour of the theme key. */
    static TextView text(Context context, int size, int colorKey) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        view.setTextColor(Theme.getColor(colorKey));
        view.setTypeface(AndroidUtilities.typeface);
        view.setGravity(Gravity.CENTER_VERTICAL);
        return view;
    }

    /** Draws the divider along the cell's bottom, from left (dp) to its end. */
    static void drawDivider(Canvas canvas, View cell, int left) {
        canvas.drawLine(AndroidUtilities.dp(left), cell.getHeight() - 1, cell.getWidth(), cell.getHeight() - 1, Theme.dividerPaint);
    }
}
