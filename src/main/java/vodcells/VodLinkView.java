/*
 * Link row showing the title; keeps the bound item for getVODObject.
 */
package vodcells;

import android.content.Context;

import app.cells.VodChannelCell;
import app.feed.FeedItem;

/**
 * A link row: the item's title.
 */
public class VodLinkView extends VodChannelCell {
    private FeedItem item;

    public VodLinkView(Context context) {
        super(context);
    }

    public void setVODObject(FeedItem feedItem) {
        item = feedItem;
        nameTextView.setText(item.getTitle());
    }

    public FeedItem getVODObject() {
        return item;
    }
}
