/* Stand-in for the base messenger's TextDetailSettingsCell: a label over a grey detail text. */
package org.telegram.ui.Cells;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

public class TextDetailSettingsCell extends LinearLayout {
    private final TextView textView;
    private final TextView valueTextView;
    private boolean needDivider;

    public TextDetailSettingsCell(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setPadding(AndroidUtilities.dp(21), AndroidUtilities.dp(10), AndroidUtilities.dp(21), AndroidUtilities.dp(10));
        textView = CellViews.text(context, 16, Theme.key_windowBackgroundWhiteBlackText);
        addView(textView);
        valueTextView = CellViews.text(context, 13, Theme.key_windowBackgroundWhiteGrayText2);
        valueTextView.setSingleLine(true);
        addView(valueTextView);
    }

    public void setMultilineDetail(boolean value) {
        valueTextView.setSingleLine(!value);
    }

    public void setTextAndValue(String text, String value, boolean divider) {
        textView.setText(text);
        valueTextView.setText(value);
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
