/*
 * Folder row showing the item's title and description; keeps the bound item for getVODObject.
 */
package vodcells;

import android.content.Context;

import app.cells.VodDescriptionCell;
import app.feed.FeedItem;

/**
 * A folder row: the item's title and description.
 */
public class VodPlaylistView extends VodDescriptionCell {
    private FeedItem item;

    public VodPlaylistView(Context context) {
        super(context);
    }

    public void setVODObject(FeedItem feedItem) {
        item = feedItem;
        textView.setText(item.getTitle());
        // Set on every bind, so a recycled row never shows an earlier item's description.
        seeMoreTextView.setText(item.getDescription());
    }

    public FeedItem getVODObject() {
        return item;
    }
}
