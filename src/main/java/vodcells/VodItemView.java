/*
 * Video tile painted in the item's colour; keeps the bound item for getVODObject.
 */
package vodcells;

import android.content.Context;

import app.cells.VodHeaderCell;
import app.feed.FeedItem;

/**
 * A video tile in the item's colour with its title.
 */
public class VodItemView extends VodHeaderCell {
    private FeedItem item;

    public VodItemView(Context context) {
        super(context);
    }

    public void setVODObject(FeedItem feedItem) {
        item = feedItem;
        titleView.setText(item.getTitle());
        // The long colour is cut to its low 32 bits and used as ARGB.
        setBackgroundColor((int) item.getColorOrDefault());
    }

    public FeedItem getVODObject() {
        return item;
    }
}
