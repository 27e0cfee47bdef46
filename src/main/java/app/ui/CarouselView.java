/*
 * Wraps a ViewPager and a row of dot views: addItem adds a slide to the adapter, adds its dot and
 * starts the timer. A main-thread Handler reposts nextSlide every duration ms while cycling is
 * true; suspend and resume turn it off and on, and attaching to or detaching from the window calls
 * them. Any page change, automatic or by swipe, repaints the dots.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.LayoutHelper;

import app.ui.progress.BaseLoadingView;

/**
 * Slides that turn by themselves every duration ms, with a page transformer and a row of dots
 * that marks the current slide.
 */
public class CarouselView extends FrameLayout {

    /** How a slide turns; the server's slider_animation is the ordinal. */
    public enum TransformerPreset {
        Default,
        Tablet
    }

    public enum IndicatorPreset {
        Center_Bottom
    }

    private final ViewPager viewPager;
    private final ViewPageAdapter adapter;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * setDuration counts from the next scheduled turn, since a post already pending keeps its old
     * delay.
     */
    private long duration = 4000;
    /**
     * Guards resume, so repeated calls, one per addItem, leave only one turn pending.
     */
    private boolean cycling;

    private final Runnable nextSlide = new Runnable() {
        @Override
        public void run() {
            // With zero or one slide nothing moves, but the timer keeps running so slides added
            // later start turning; with 3 slides the index goes 0, 1, 2, then (2 + 1) % 3 = 0.
            if (adapter.getCount() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount(), true);
            }
            handler.postDelayed(this, duration);
        }
    };

    public CarouselView(Context context) {
        super(context);
        viewPager = new ViewPager(context);
        adapter = new ViewPageAdapter(context);
        viewPager.setAdapter(adapter);
        addView(viewPager, LayoutHelper.createFrame(-1, -1));
        indicator = new LinearLayout(context);
        addView(indicator, LayoutHelper.createFrame(-2, -2, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0, 0, 6));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
    }

    public void addItem(BaseLoadingView page) {
        adapter.addPage(page);
        View dot = new View(getContext());
        indicator.addView(dot, LayoutHelper.createLinear(6, 6, Gravity.CENTER, 3, 0, 3, 0));
        updateIndicator();
        resume(false);
    }

    /** Drops every slide and its dot, so that a layout loaded again does not add its slides twice. */
    public void removeAllItems() {
        adapter.clear();
        indicator.removeAllViews();
    }

    private void updateIndicator() {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            // Each dot gets a new drawable on every change: opaque white for the current slide,
            // half-transparent white for the rest.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == viewPager.getCurrentItem() ? 0xffffffff : 0x80ffffff);
            indicator.getChildAt(i).setBackground(dot);
        }
    }

    public void hideIndicator() {
        indicator.setVisibility(GONE);
    }

    public void setPresetIndicator(IndicatorPreset preset) {
        // Only shows the dots again; Center_Bottom is the only preset, and the dots' placement is
        // fixed in the constructor.
        indicator.setVisibility(VISIBLE);
    }

    public void setPresetTransformer(int ordinal) {
        TransformerPreset[] presets = TransformerPreset.values();
        // An ordinal out of range falls back to Default; with two presets, 5 gives Default.
        setPresetTransformer(ordinal >= 0 && ordinal < presets.length ? presets[ordinal] : TransformerPreset.Default);
    }

    public void setPresetTransformer(TransformerPreset preset) {
        switch (preset) {
            case Tablet:
                setCustomAnimation((page, position) -> {
                    // position runs from -1 to 1 across the screen; a slide going off to the left
                    // pivots on its right edge, one coming in from the right pivots on its left
                    // edge, and at 0.5 the slide is turned 15 degrees.
                    page.setPivotX(position < 0 ? page.getWidth() : 0);
                    page.setPivotY(page.getHeight() / 2f);
                    page.setRotationY(30 * position);
                });
                break;
            default:
                setCustomAnimation(null);
        }
    }

    /**
     * Turns slides with the given transformer; null keeps the plain slide. Positions the pager
     * reports before it has a width (0 / 0) are skipped.
     */
    public void setCustomAnimation(ViewPager.PageTransformer transformer) {
        // false draws the pages in normal order; null removes any transformer.
        viewPager.setPageTransformer(false, transformer == null ? null : (page, position) -> {
            if (!Float.isNaN(position)) {
                transformer.transformPage(page, position);
            }
        });
    }

    public void setDuration(long ms) {
        duration = ms;
    }

    /** Stops the slides turning by themselves. */
    public void suspend(boolean fromUser) {
        cycling = false;
        handler.removeCallbacks(nextSlide);
    }

    /** Starts the slides turning by themselves again. */
    public void resume(boolean fromUser) {
        if (!cycling) {
            cycling = true;
            // The first turn comes a full interval after resume.
            handler.postDelayed(nextSlide, duration);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reattaching restarts the timer only when slides exist; detaching stops it.
        if (adapter.getCount() > 0) {
            resume(false);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        suspend(false);
    }
}
