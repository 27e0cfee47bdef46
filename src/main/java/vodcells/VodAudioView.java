/*
 * Track row; keeps the bound item for getVODObject.
 */
package vodcells;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import app.cells.VodListCell;
import app.feed.FeedItem;

/**
 * A track row: a mark in the list's colour, the item's title and its provider's description.
 */
public class VodAudioView extends VodListCell {
    private FeedItem item;

    public VodAudioView(Context context) {
        super(context);
    }

    public void setVODObject(FeedItem feedItem, long color) {
        item = feedItem;
        titleTextView.setText(item.getTitle());
        // With no audio data the text is set to null, which clears any text left from an earlier
        // item in a recycled row.
        authorTextView.setText(item.getAudio() != null ? item.getAudio().getProviderDescription() : null);
        GradientDrawable mark = new GradientDrawable();
        mark.setShape(GradientDrawable.OVAL);
        // The long is cut to its low 32 bits and used as ARGB; for example, 0xffff0000L becomes
        // opaque red.
        mark.setColor((int) color);
        checkBox.setBackground(mark);
    }

    public FeedItem getVODObject() {
        return item;
    }
}
