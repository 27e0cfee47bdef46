/*
 * Stacks two single-line labels made by VodListCell.text: the main text at 16dp in key_titleText,
 * then a 13dp line in key_linkText, inside 16dp side and 10dp vertical padding.
 */
package app.cells;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

/**
 * A text row with a "more" line under it.
 */
public class VodDescriptionCell extends LinearLayout {
    protected final TextView textView;
    protected final TextView seeMoreTextView;

    public VodDescriptionCell(Context context) {
        super(context);
        // Vertical orientation puts the second label under the first; the LinearLayout default
        // would place them side by side.
        setOrientation(VERTICAL);
        setPadding(AndroidUtilities.dp(16), AndroidUtilities.dp(10), AndroidUtilities.dp(16), AndroidUtilities.dp(10));
        textView = VodListCell.text(context, 16, Theme.key_titleText);
        addView(textView);
        seeMoreTextView = VodListCell.text(context, 13, Theme.key_linkText);
        addView(seeMoreTextView);
    }
}
