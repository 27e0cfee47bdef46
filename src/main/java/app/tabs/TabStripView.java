/*
 * Builds one TextView per page of a ViewPager's adapter in a horizontally scrolling row and draws
 * a rounded rectangle behind the current title. setViewPager builds the titles and registers the
 * page listener, while the indicator setters only change paint or geometry and ask for a redraw. A
 * tap, a swipe or setCurrentTab all end in select, which stores currentTab, dims the other titles
 * and lets onDraw place the indicator from that tab's bounds.
 */
package app.tabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.telegram.messenger.AndroidUtilities;

/**
 * A row of tab titles taken from a ViewPager's adapter, with a rounded indicator under the
 * current one. A tap on a title turns the pager to it.
 */
public class TabStripView extends HorizontalScrollView {
    private final LinearLayout tabsLayout;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF indicatorRect = new RectF();
    private ViewPager viewPager;
    private Typeface typeface;
    private float indicatorCornerRadius;
    private float indicatorHeight = -1;
    private float marginLeft, marginTop, marginRight, marginBottom;
    private int currentTab;

    public TabStripView(Context context) {
        super(context);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // A ViewGroup skips onDraw by default, so without this the indicator would never be
        // painted.
        setWillNotDraw(false);
        tabsLayout = new LinearLayout(context);
        addView(tabsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setIndicatorCornerRadius(float dp) {
        indicatorCornerRadius = AndroidUtilities.dp(dp);
        invalidate();
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    /** The indicator's height in dp; -1 (the default) fills the strip less its margins. */
    public void setIndicatorHeight(float dp) {
        // Any negative input is folded into -1, so onDraw can choose fill mode from the sign
        // alone; 0 hides the indicator.
        indicatorHeight = dp < 0 ? -1 : AndroidUtilities.dp(dp);
        invalidate();
    }

    /** Sets the indicator's margins (dp) inside its tab. */
    public void setIndicatorMargin(float left, float top, float right, float bottom) {
        marginLeft = AndroidUtilities.dp(left);
        marginTop = AndroidUtilities.dp(top);
        marginRight = AndroidUtilities.dp(right);
        marginBottom = AndroidUtilities.dp(bottom);
        invalidate();
    }

    public void setTypeface(Typeface value) {
        typeface = value;
        for (int i = 0; i < tabsLayout.getChildCount(); i++) {
            ((TextView) tabsLayout.getChildAt(i)).setTypeface(typeface);
        }
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Old titles are dropped first, so the row matches the adapter's current pages; a pager
        // with no adapter leaves the row empty.
        tabsLayout.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            tab.setTextColor(0xffffffff);
            tab.setTypeface(typeface);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setPadding(AndroidUtilities.dp(12), 0, AndroidUtilities.dp(12), 0);
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            // Width 0 with weight 1 gives every title an equal share of the strip, which
            // setFillViewport stretches to at least the view's width.
            tabsLayout.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        // Marks the pager's current page at once, since onPageSelected fires only on later
        // changes.
        select(pager.getCurrentItem());
    }

    public void setCurrentTab(int position) {
        // Positions out of range, and any call made before setViewPager, are ignored.
        if (viewPager != null && position >= 0 && position < tabsLayout.getChildCount()) {
            viewPager.setCurrentItem(position);
            select(position);
        }
    }

    private void select(int position) {
        currentTab = position;
        for (int i = 0; i < tabsLayout.getChildCount(); i++) {
            tabsLayout.getChildAt(i).setAlpha(i == position ? 1f : 0.7f);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsLayout.getChildAt(currentTab);
        // Nothing is drawn before any title exists, when currentTab points past the titles
        // (getChildAt gives null), or when the height is 0.
        if (tab == null || indicatorHeight == 0) {
            return;
        }
        float bottom = getHeight() - marginBottom;
        // With a 60 px strip, top margin 2 and bottom margin 4, fill mode spans 2 to 56; a 10 px
        // height spans 46 to 56, and the top margin is ignored.
        float top = indicatorHeight < 0 ? marginTop : bottom - indicatorHeight;
        indicatorRect.set(tab.getLeft() + marginLeft, top, tab.getRight() - marginRight, bottom);
        canvas.drawRoundRect(indicatorRect, indicatorCornerRadius, indicatorCornerRadius, indicatorPaint);
    }
}
