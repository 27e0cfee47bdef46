package app.recyclerview;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.NoWhenBranchMatchedException;

public abstract class LinearScrollHelper {
    /**
     * True only for a LinearLayoutManager that can still scroll forward along its own orientation;
     * any other layout manager, or none, gives false.
     */
    private static final boolean isScrollable(RecyclerView $this$isScrollable) {
        LinearLayoutManager linearLayoutManager = getLinearLayoutManager($this$isScrollable);
        Integer valueOf = linearLayoutManager != null ? linearLayoutManager.getOrientation() : null;
        // 0 is horizontal, 1 is vertical orientation
        if (valueOf == null || valueOf.intValue() != 0) {
            return (valueOf == null || valueOf.intValue() != 1) ? false : $this$isScrollable.canScrollVertically(1);
        }
        return $this$isScrollable.canScrollHorizontally(1);
    }

    /**
     * Returns -1 without a LinearLayoutManager. For NEXT it takes the first fully visible item
     * while more content lies ahead, and the last one once the list end is reached.
     */
    private static final int findFirstCompletelyVisiblePosition(RecyclerView $this$findFirstCompletelyVisiblePosition, Direction direction) {
        LinearLayoutManager linearLayoutManager = getLinearLayoutManager($this$findFirstCompletelyVisiblePosition);
        if (linearLayoutManager == null) {
            return -1;
        }
        int i;
        switch (direction) {
            case PREVIOUS:
                i = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                break;
            case NEXT:
                i = isScrollable($this$findFirstCompletelyVisiblePosition) ? linearLayoutManager.findFirstCompletelyVisibleItemPosition() : linearLayoutManager.findLastCompletelyVisibleItemPosition();
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return i;
    }

    /**
     * Falls back to partly visible items when no item is fully visible. -1 means no position was
     * found or the layout is not linear.
     */
    private static final int findVisiblePosition(RecyclerView $this$findVisiblePosition, Direction direction) {
        Integer num = findFirstCompletelyVisiblePosition($this$findVisiblePosition, direction);
        if (!(num.intValue() != -1)) {
            num = null;
        }
        int intValue = num != null ? num.intValue() : -1;
        if (intValue != -1) {
            return intValue;
        }
        LinearLayoutManager linearLayoutManager = getLinearLayoutManager($this$findVisiblePosition);
        return linearLayoutManager != null ? findLastVisiblePosition(linearLayoutManager, direction) : -1;
    }

    /**
     * Public entry to findVisiblePosition, with the same -1 result when nothing is found.
     */
    public static final int access$findFirstVisiblePosition(RecyclerView access$, Direction direction) {
        return findVisiblePosition(access$, direction);
    }

    private static final int countItems(RecyclerView $this$countItems) {
        RecyclerView.LayoutManager layoutManager = $this$countItems.getLayoutManager();
        return layoutManager != null ? layoutManager.getItemCount() : 0;
    }

    /**
     * Counts 0 when no layout manager is set.
     */
    public static final int access$getItemCount(RecyclerView access$) {
        return countItems(access$);
    }

    private static final LinearLayoutManager getLinearLayoutManager(RecyclerView $this$getLinearLayoutManager) {
        RecyclerView.LayoutManager layoutManager = $this$getLinearLayoutManager.getLayoutManager();
        return layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
    }

    /**
     * The reverse of the fully visible lookup: PREVIOUS takes the last partly visible item, NEXT
     * the first.
     */
    private static final int findLastVisiblePosition(LinearLayoutManager $this$findLastVisiblePosition, Direction direction) {
        int i;
        switch (direction) {
            case PREVIOUS:
                i = $this$findLastVisiblePosition.findLastVisibleItemPosition();
                break;
            case NEXT:
                i = $this$findLastVisiblePosition.findFirstVisibleItemPosition();
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return i;
    }
}
