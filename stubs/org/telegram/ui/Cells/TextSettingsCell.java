/* Stand-in for the base messenger's TextSettingsCell: a label with a value at the end, and a divider below when asked. */
package org.telegram.ui.Cells;

import android.content.Context;
import android.graphics.Canvas;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

public class TextSettingsCell extends FrameLayout {
    private final TextView textView;
    private final TextView valueTextView;
    private boolean needDivider;

    public TextSettingsCell(Context context) {
        super(context);
        textView = CellViews.text(context, 16, Theme.key_windowBackgroundWhiteBlackText);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, AndroidUtilities.dp(50), Gravity.START);
        params.leftMargin = AndroidUtilities.dp(21);
        addView(textView, params);
        valueTextView = CellViews.text(context, 16, Theme.key_windowBackgroundWhiteValueText);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, AndroidUtilities.dp(50), Gravity.END);
        params.rightMargin = AndroidUtilities.dp(21);
        addView(valueTextView, params);
    }

    public void setText(String text, boolean divider) {
        setTextAndValue(text, null, divider);
    }

    public void setTextAndValue(String text, String value, boolean divider) {
        textView.setText(text);
        valueTextView.setText(value);
        valueTextView.setVisibility(value == null ? GONE : VISIBLE);
        needDivider = divider;
        setWillNotDraw(!divider);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needDivider) {
            CellViews.drawDivider(canvas, this, 20);
        }
    }
}
