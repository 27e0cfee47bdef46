/*
 * Builds a padded frame holding a single name label, made by VodListCell.text at 16dp in the
 * key_nameText color; the protected field lets subclasses set its text.
 */
package app.cells;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

/**
 * A one-line row with a name.
 */
public class VodChannelCell extends FrameLayout {
    protected final TextView nameTextView;

    public VodChannelCell(Context context) {
        super(context);
        // The 14dp top and bottom padding sets the row height around the one line.
        setPadding(AndroidUtilities.dp(16), AndroidUtilities.dp(14), AndroidUtilities.dp(16), AndroidUtilities.dp(14));
        nameTextView = VodListCell.text(context, 16, Theme.key_nameText);
        addView(nameTextView);
    }
}
