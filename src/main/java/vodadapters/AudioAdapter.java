/*
 * Shows track rows through VodAudioView and passes the list's colour to each row's mark.
 */
package vodadapters;

import android.content.Context;
import android.view.View;

import app.feed.FeedItem;
import vodcells.VodAudioView;
import vodmodel.VodPageState;

/**
 * Track rows, marked in the list's colour.
 */
public class AudioAdapter extends VodAdapter {
    /**
     * Passed unchanged to every bound row.
     */
    private final long color;

    public AudioAdapter(Context context, VodPageState state, int columns, boolean rtl, long color) {
        super(context, state, rtl);
        this.color = color;
    }

    /**
     * Same count as getItemCount, so it is 0 when there is no state.
     */
    public int getItemsCount() {
        return getItemCount();
    }

    /**
     * Needs a state and a position within 0 to size - 1.
     */
    public FeedItem getItemAt(int position) {
        return state.items.get(position);
    }

    @Override
    protected View createCell(int viewType) {
        return new VodAudioView(context);
    }

    @Override
    protected void bindCell(View cell, int position) {
        ((VodAudioView) cell).setVODObject(state.items.get(position), color);
    }
}
