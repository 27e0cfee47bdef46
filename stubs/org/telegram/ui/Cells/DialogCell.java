/* Stand-in for the base messenger's dialog cell as the contact-changes list uses it: one logged change, shown by the id of its user. */
package org.telegram.ui.Cells;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telvetec.Models.TrackedAd;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;

public class DialogCell extends FrameLayout {
    /** Draws the divider below the row. */
    public boolean needDivider;
    private final TextView nameTextView;

    public DialogCell(BaseFragment fragment, Context context, boolean needCheck, boolean forceThreeLines) {
        super(context);
        setWillNotDraw(false);
        nameTextView = CellViews.text(context, 16, Theme.key_windowBackgroundWhiteBlackText);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, AndroidUtilities.dp(72));
        params.leftMargin = AndroidUtilities.dp(21);
        addView(nameTextView, params);
    }

    public void setDialog(TrackedAd entry) {
        nameTextView.setText(entry == null ? null : String.valueOf(entry.getMessageId()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needDivider) {
            CellViews.drawDivider(canvas, this, 21);
        }
    }
}
