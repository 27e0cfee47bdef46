/*
 * Finds a reference item position in a RecyclerView driven by a LinearLayoutManager, toward the
 * previous or next item. A completely visible item is tried first, then a partly visible one. The
 * result is -1 when the layout manager is not linear or no item qualifies. getItemCount works with
 * any layout manager and returns 0 when there is none.
 */
package app.recyclerview;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.NoWhenBranchMatchedException;

public abstract class LinearScrollHelper {
    /**
     * Asks whether the list can still scroll toward its end, down or right depending on
     * orientation. It is false when the layout manager is not linear or uses another orientation.
     */
    private static final boolean isScrollable(RecyclerView recyclerView) {
        LinearLayoutManager linearLayoutManager = getLinearLayoutManager(recyclerView);
        Integer orientation = linearLayoutManager != null ? linearLayoutManager.getOrientation() : null;
        if (orientation == null || orientation.intValue() != RecyclerView.HORIZONTAL) {
            return (orientation == null || orientation.intValue() != RecyclerView.VERTICAL) ? false : recyclerView.canScrollVertically(1);
        }
        return recyclerView.canScrollHorizontally(1);
    }

    private static final int findFirstCompletelyVisiblePosition(RecyclerView recyclerView, Direction direction) {
        LinearLayoutManager linearLayoutManager = getLinearLayoutManager(recyclerView);
        if (linearLayoutManager == null) {
            return -1;
        }
        int position;
        switch (direction) {
            case PREVIOUS:
                position = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                break;
            case NEXT:
                // While there is more content ahead, the first fully visible item is used. At the
                // end, the last fully visible item is used, so the final item can be reached. For
                // example, with items 8 to 10 fully visible and no more scroll, the result is 10.
                position = isScrollable(recyclerView) ? linearLayoutManager.findFirstCompletelyVisibleItemPosition() : linearLayoutManager.findLastCompletelyVisibleItemPosition();
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return position;
    }

    private static final int findVisiblePosition(RecyclerView recyclerView, Direction direction) {
        int position = findFirstCompletelyVisiblePosition(recyclerView, direction);
        // -1 means no item is fully visible, for example when one item is taller than the
        // viewport.
        if (position != -1) {
            return position;
        }
        LinearLayoutManager linearLayoutManager = getLinearLayoutManager(recyclerView);
        return linearLayoutManager != null ? findLastVisiblePosition(linearLayoutManager, direction) : -1;
    }

    public static final int findFirstVisiblePosition(RecyclerView recyclerView, Direction direction) {
        return findVisiblePosition(recyclerView, direction);
    }

    private static final int countItems(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        return layoutManager != null ? layoutManager.getItemCount() : 0;
    }

    public static final int getItemCount(RecyclerView recyclerView) {
        return countItems(recyclerView);
    }

    private static final LinearLayoutManager getLinearLayoutManager(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        return layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
    }

    /**
     * In the partly visible fallback, the ends are crossed: PREVIOUS takes the last visible item
     * and NEXT takes the first.
     */
    private static final int findLastVisiblePosition(LinearLayoutManager layoutManager, Direction direction) {
        int position;
        switch (direction) {
            case PREVIOUS:
                position = layoutManager.findLastVisibleItemPosition();
                break;
            case NEXT:
                position = layoutManager.findFirstVisibleItemPosition();
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return position;
    }
}
