/*
 * Describes what a recycler-based layout must expose to place its children: child access and
 * visibility, measure and layout calls, and the view, layout manager and data it works with. The
 * nested GravityMapper turns horizontal and vertical gravity into a start, center or end
 * alignment. It then converts that alignment into an offset within the available space.
 */
package app.div.layout;

import divcore.AppContext;

import divdata.DivAlignments;
import divdata.DivAlignments.Alignment;
import divdata.HorizontalGravity;
import divdata.VerticalGravity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;

public interface LayoutHelper {
    /**
     * A shared, stateless mapper instance, reachable through the interface as Companion.
     */
    GravityMapper Companion = GravityMapper.INSTANCE;

    int getChildCount();

    View getChildAt(int index);

    List getChildren();

    Set getVisibleChildren();

    void addChildAt(int position, AlignmentMode childWidthMode);

    void insertChild(int position, AlignmentMode childHeightMode, int index);

    void setChildHidden(View view, boolean hide);

    void measureChild(int widthUsed, int heightUsed, AlignmentMode childHeightMode);

    void layoutChild(View child, int left, int top, int right, int bottom, boolean hide);

    void layoutDecorated(View child, int left, int top, int right, int bottom);

    int getItemCount();

    int getChildWidth();

    int getChildHeight();

    AppContext getStateHolder();

    RecyclerView.LayoutManager getLayoutManager();

    RecyclerView getView();

    DivAlignments getDiv();

    int getPaddingTop();

    int getChildPosition(View child);

    final class GravityMapper {

        static final GravityMapper INSTANCE = new GravityMapper();

        private GravityMapper() {
        }

        // Entry points to the private mappings for code outside this class.
        public static final Alignment accessResolveHorizontal(GravityMapper mapper, HorizontalGravity gravity) {
            return mapper.resolveHorizontal(gravity);
        }

        public static final Alignment accessResolveVertical(GravityMapper mapper, VerticalGravity gravity) {
            return mapper.resolveVertical(gravity);
        }

        public static final int accessComputeOffset(GravityMapper mapper, int viewportSize, int childSize, Alignment alignment) {
            return mapper.computeOffset(viewportSize, childSize, alignment);
        }

        /**
         * LEFT maps like START and RIGHT like END, so the result does not depend on layout
         * direction.
         */
        private Alignment resolveHorizontal(HorizontalGravity gravity) {
            switch (gravity) {
                case START:
                case LEFT:
                    return Alignment.START;
                case CENTER:
                    return Alignment.CENTER;
                case END:
                case RIGHT:
                    return Alignment.END;
            }
            // Reached only by an enum constant not listed above; a null gravity already throws at
            // the switch.
            throw new NoWhenBranchMatchedException();
        }

        private Alignment resolveVertical(VerticalGravity gravity) {
            switch (gravity) {
                case TOP:
                // BASELINE is treated the same as top alignment.
                case BASELINE:
                    return Alignment.START;
                case CENTER:
                    return Alignment.CENTER;
                case BOTTOM:
                    return Alignment.END;
            }
            throw new NoWhenBranchMatchedException();
        }

        /**
         * free is the leftover space. CENTER rounds toward zero: viewport 101 and child 40 leave
         * 61 free, giving an offset of 30. A child larger than the viewport makes free negative,
         * so CENTER and END give negative offsets, for example -30 and -60 for viewport 40 and
         * child 100.
         */
        private int computeOffset(int viewportSize, int childSize, Alignment alignment) {
            int free = viewportSize - childSize;
            switch (alignment) {
                case CENTER:
                    return free / 2;
                case START:
                    return 0;
                case END:
                    return free;
            }
            throw new NoWhenBranchMatchedException();
        }
    }
}
