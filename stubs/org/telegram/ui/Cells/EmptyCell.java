/* Stand-in for the base messenger's EmptyCell: a blank row of a given height. */
package org.telegram.ui.Cells;

import android.content.Context;
import android.view.View;

public class EmptyCell extends View {
    private int cellHeight;

    public EmptyCell(Context context) {
        super(context);
    }

    public void setHeight(int height) {
        cellHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
    }
}
