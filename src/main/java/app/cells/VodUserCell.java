/*
 * Stacks two single-line labels: the name at 16dp in key_nameText and under it a 13dp line in
 * key_viewerText, inside 16dp side and 10dp vertical padding.
 */
package app.cells;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

/**
 * A stream row: its name and, under it, how many watch it.
 */
public class VodUserCell extends LinearLayout {
    protected final TextView nameTextView;
    protected final TextView viewerTextView;

    public VodUserCell(Context context) {
        super(context);
        // Vertical orientation puts the viewer line under the name instead of beside it.
        setOrientation(VERTICAL);
        setPadding(AndroidUtilities.dp(16), AndroidUtilities.dp(10), AndroidUtilities.dp(16), AndroidUtilities.dp(10));
        nameTextView = VodListCell.text(context, 16, Theme.key_nameText);
        addView(nameTextView);
        viewerTextView = VodListCell.text(context, 13, Theme.key_viewerText);
        addView(viewerTextView);
    }
}
