/*
 * Builds a frame whose height always follows its width at 16:9, with a single-line title strip
 * laid over its bottom edge; the protected title field is for subclasses to fill.
 */
package app.cells;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

/**
 * A 16:9 tile with a title strip along its bottom.
 */
public class VodHeaderCell extends FrameLayout {
    protected final TextView titleView;

    public VodHeaderCell(Context context) {
        super(context);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        titleView.setTextColor(Theme.getColor(Theme.key_itemTitleText));
        // Black at alpha 0x66 darkens what lies behind the strip while still letting it show
        // through.
        titleView.setBackgroundColor(0x66000000);
        titleView.setSingleLine(true);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setPadding(AndroidUtilities.dp(8), 0, AndroidUtilities.dp(8), 0);
        // Full width, 28dp tall and pinned to the bottom, so it overlays the tile instead of
        // adding height.
        addView(titleView, LayoutHelper.createFrame(-1, 28, Gravity.BOTTOM));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The parent's height spec is replaced by width * 9 / 16 exactly, so 320px wide gives
        // 180px; integer division drops any fraction.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(width * 9 / 16, MeasureSpec.EXACTLY));
    }
}
