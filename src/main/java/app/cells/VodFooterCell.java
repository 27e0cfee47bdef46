/*
 * Builds a vertical column: a header row with a title and a right-hand more label, then a
 * horizontally scrolling row that tiles are added to through the protected tilesLayout field. Text
 * sizes and colors are read from the theme once, here in the constructor.
 */
package app.cells;

import android.content.Context;
import android.util.TypedValue;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

/**
 * A titled row with a strip of smaller tiles under the title.
 */
public class VodFooterCell extends LinearLayout {
    protected final TextView titleView;
    protected final TextView moreView;
    protected final LinearLayout tilesLayout;

    public VodFooterCell(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setPadding(AndroidUtilities.dp(12), AndroidUtilities.dp(8), AndroidUtilities.dp(12), AndroidUtilities.dp(8));
        LinearLayout header = new LinearLayout(context);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setTextColor(Theme.getColor(Theme.key_nameText));
        // Zero width with weight 1 lets the title take whatever the more label leaves, so the more
        // label stays at the right edge however long the title is.
        header.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        moreView = new TextView(context);
        moreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        moreView.setTextColor(Theme.getColor(Theme.key_linkText));
        // The more label wraps its content, so its width is taken out before the title's weighted
        // share is worked out.
        header.addView(moreView, LayoutHelper.createLinear(-2, -2));
        addView(header, LayoutHelper.createLinear(-1, -2));
        // Tiles wider than the row scroll sideways instead of being squeezed, and the scroll bar
        // is hidden.
        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        tilesLayout = new LinearLayout(context);
        scrollView.addView(tilesLayout);
        // Full width with wrapped height and an 8dp top margin between the header and the strip.
        addView(scrollView, LayoutHelper.createLinear(-1, -2, 0, 0, 8, 0, 0));
    }
}
