/*
 * Box row with a horizontal strip of tiles, one per top item. Each bind rebuilds the strip from
 * scratch, and each tile opens its item with the listener and direction it was bound with.
 */
package vodcells;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.LayoutHelper;

import app.callback.FeedCallback;
import app.cells.VodFooterCell;
import app.feed.BoxItem;
import app.feed.FeedItem;

/**
 * A box row: its title, its "more" text when it has a subset, and a strip of its top items, each
 * of which opens on a tap.
 */
public class VodBoxView extends VodFooterCell {
    private FeedItem item;

    public VodBoxView(Context context) {
        super(context);
    }

    public void setVODObject(FeedItem feedItem, FeedCallback listener, boolean rtl) {
        item = feedItem;
        BoxItem box = item.getBox();
        titleView.setText(item.getTitle());
        // The "more" text shows only when the item enables subsets and has a box; otherwise it is
        // cleared.
        moreView.setText(box != null && item.isSubsetEnabled() ? box.getMoreText() : null);
        // Cleared before the early return, so a recycled row never keeps an earlier item's tiles.
        tilesLayout.removeAllViews();
        if (box == null || box.getTopItems() == null) {
            return;
        }
        // Each lambda captures its own topItem, so a tap opens the tile it belongs to.
        for (FeedItem topItem : box.getTopItems()) {
            TextView tile = new TextView(getContext());
            tile.setText(topItem.getTitle());
            tile.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            tile.setTextColor(0xffffffff);
            // Bottom-start puts the title in the lower corner on the side where the layout
            // direction begins.
            tile.setGravity(Gravity.BOTTOM | Gravity.START);
            tile.setPadding(AndroidUtilities.dp(6), 0, AndroidUtilities.dp(6), AndroidUtilities.dp(4));
            // The colour is cut to its low 32 bits as ARGB; the white text is drawn on it.
            tile.setBackgroundColor((int) topItem.getColorOrDefault());
            tile.setOnClickListener(v -> topItem.openItemSimple(getContext(), listener, rtl));
            // Every tile has the same fixed size, in the order of getTopItems.
            tilesLayout.addView(tile, LayoutHelper.createLinear(128, 72, 0, 0, 0, 8, 0));
        }
    }

    public FeedItem getVODObject() {
        return item;
    }
}
