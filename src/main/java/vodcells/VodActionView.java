/*
 * Live stream row; keeps the bound item for getVODObject.
 */
package vodcells;

import android.content.Context;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;

import app.cells.VodUserCell;
import app.feed.FeedItem;

/**
 * A live stream row: the item's title and how many watch it.
 */
public class VodActionView extends VodUserCell {
    private FeedItem item;

    public VodActionView(Context context) {
        super(context);
    }

    public void setVODObject(FeedItem feedItem) {
        item = feedItem;
        nameTextView.setText(item.getTitle());
        // An item with no live data shows 0 viewers.
        int viewers = item.getLive() != null ? item.getLive().getOnlineViewers() : 0;
        // The count is formatted into the localized VodViewers pattern.
        viewerTextView.setText(String.format(LocaleController.getString("VodViewers", R.string.VodViewers), viewers));
    }

    public FeedItem getVODObject() {
        return item;
    }
}
