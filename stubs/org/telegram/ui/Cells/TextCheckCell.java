/* Stand-in for the base messenger's TextCheckCell: a label with a switch, and a divider below when asked. */
package org.telegram.ui.Cells;

import android.content.Context;
import android.graphics.Canvas;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

public class TextCheckCell extends FrameLayout {
    private final TextView textView;
    private final Switch checkBox;
    private boolean needDivider;

    public TextCheckCell(Context context) {
        super(context);
        textView = CellViews.text(context, 16, Theme.key_windowBackgroundWhiteBlackText);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, AndroidUtilities.dp(50));
        params.leftMargin = AndroidUtilities.dp(21);
        params.rightMargin = AndroidUtilities.dp(70);
        addView(textView, params);
        // The platform Switch is used here, where the messenger's cell uses its own Switch
        // component.
        checkBox = new Switch(context);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL);
        params.rightMargin = AndroidUtilities.dp(22);
        checkBox.setClickable(false);
        checkBox.setFocusable(false);
        addView(checkBox, params);
    }

    public void setTextAndCheck(String text, boolean checked, boolean divider) {
        textView.setText(text);
        checkBox.setChecked(checked);
        needDivider = divider;
        setWillNotDraw(!divider);
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needDivider) {
            CellViews.drawDivider(canvas, this, 20);
        }
    }
}
