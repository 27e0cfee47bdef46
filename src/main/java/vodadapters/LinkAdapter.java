/*
 * Shows one row kind per item type: VODItem items get VodPlaylistView, Live items get
 * VodActionView, and every other type gets VodLinkView. Rows are always left to right.
 */
package vodadapters;

import android.content.Context;
import android.view.View;

import app.feed.FeedItem;
import app.model.ItemType;
import vodcells.VodActionView;
import vodcells.VodLinkView;
import vodcells.VodPlaylistView;
import vodmodel.VodPageState;

/**
 * Rows of folders (VOD items), live streams and links, each in its own row kind.
 */
public class LinkAdapter extends VodAdapter {

    public LinkAdapter(Context context, VodPageState state, long color, int columns) {
        super(context, state, false);
    }

    /** An adapter with no rows. */
    public LinkAdapter(Context context, long color, int columns) {
        // With a null state, getItemCount returns 0, so getItemViewType is never asked for a
        // position.
        this(context, null, color, columns);
    }

    @Override
    public int getItemViewType(int position) {
        // The row type is the ordinal of the item's ItemType, which createCell matches against.
        return state.items.get(position).getItemType().ordinal();
    }

    @Override
    protected View createCell(int viewType) {
        if (viewType == ItemType.VODItem.ordinal()) {
            return new VodPlaylistView(context);
        } else if (viewType == ItemType.Live.ordinal()) {
            return new VodActionView(context);
        }
        return new VodLinkView(context);
    }

    @Override
    protected void bindCell(View cell, int position) {
        FeedItem item = state.items.get(position);
        // Dispatches on the cell's class; this matches the item because createCell chose the class
        // from the item's type.
        if (cell instanceof VodPlaylistView) {
            ((VodPlaylistView) cell).setVODObject(item);
        } else if (cell instanceof VodActionView) {
            ((VodActionView) cell).setVODObject(item);
        } else {
            ((VodLinkView) cell).setVODObject(item);
        }
    }
}
