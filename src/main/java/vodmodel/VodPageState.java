package vodmodel;

import java.util.ArrayList;
import java.util.HashMap;

import app.feed.FeedItem;

/**
 * The pages loaded so far for one VOD list. Slot 0 of maxIds/endReached is the list's own source,
 * slot 1 a second source that starts finished.
 */
public class VodPageState {
    public long[] maxIds = new long[2];
    public boolean[] endReached = new boolean[]{false, true};
    public boolean loading;
    public ArrayList<FeedItem> items = new ArrayList<>();
    /** The items by id, so a page that repeats an item does not add it twice. */
    public HashMap<Long, FeedItem> groupedItems = new HashMap<>();

    /**
     * Adds an item unless one with its id is already there: at the end when append is set, else
     * at the start. Returns whether it was added.
     */
    public boolean addItem(FeedItem item, boolean append, boolean inbox) {
        if (groupedItems.containsKey(item.getVodId())) {
            return false;
        }
        groupedItems.put(item.getVodId(), item);
        if (append) {
            items.add(item);
        } else {
            items.add(0, item);
        }
        return true;
    }
}
