/*
 * Shows a video-on-demand screen. A pager holds one scrolling page per tab, below a collapsing
 * header that carries an image carousel and a tab strip. createView builds the views and asks
 * VodLoader for the screen layout. The reply arrives through NotificationCenter and fills items,
 * sliderHeightDp, rtl and themeColor before applyTabs wires the pager. Scrolling of the current
 * page list sets headerOffset, which then moves the header backdrop, carousel alpha, title alpha
 * and tab strip. On a page switch, syncPageScroll lines the new page up with that collapse state.
 */
package app.search;

import android.content.Context;
import android.content.res.Configuration;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import app.callback.FeedCallback;
import app.cells.VodChannelCell;
import app.cells.VodDescriptionCell;
import app.cells.VodFooterCell;
import app.cells.VodHeaderCell;
import app.cells.VodListCell;
import app.cells.VodUserCell;
import app.feed.FeedItem;
import app.feed.ScreenLayout;
import app.loader.VodLoader;
import app.tabs.TabStripView;
import app.tracking.ItemViewTracker;
import app.ui.CarouselView;
import app.ui.progress.BaseLoadingView;
import app.ui.progress.LoadingPlaceholderView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BackDrawable;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeDescription;
import org.telegram.ui.Components.EmptyTextProgressView;
import org.telegram.ui.Components.FragmentContextView;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RadialProgressView;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.Components.PlaceholderColors;

/**
 * Acts as the callback object for its pages, its carousel slides and opened feed items. It also
 * receives the layout and item replies as a notification delegate, filtered by its classGuid.
 */
public class VodTabsFragment extends BaseFragment implements NotificationCenter.NotificationCenterDelegate, FeedCallback, BaseLoadingView.MediaRequestCallback {

    /**
     * The list whose scroll drives the header. It is set to the first page built, swapped on page
     * selection in syncPageScroll, and replaced by an empty list in getThemeDescriptions when
     * still null.
     */
    private RecyclerListView currentList;
    private FragmentContextView contextView;
    /**
     * Pixels the header currently extends below its collapsed bottom edge. updateScrollState sets
     * it from the first row's top, and applyTabs resets it to the full slider height.
     */
    private int headerOffset;

    /**
     * Initial tab from the "tab_id" argument, applied only when there is more than one tab.
     */
    private int tabId;
    private String title;
    /**
     * Item from the "item_id" argument. A nonzero value makes createView request that item so it
     * opens once loaded.
     */
    private int itemId;
    private HeaderLayout headerView;
    private FrameLayout contentLayout;
    private FrameLayout loadingContainer;
    private EmptyTextProgressView emptyView;
    private View progressBackground;
    private RadialProgressView progressView;
    private int sliderHeightDp;
    /**
     * Tabs of the loaded layout, null until the first reply. The pager adapter reads its size, so
     * the adapter is only created after it is set.
     */
    private ArrayList<FeedItem> items;
    private boolean rtl;
    /**
     * Held as a long and cast to int wherever a color is applied. It starts as a placeholder and
     * is replaced by the layout's color.
     */
    private long themeColor = PlaceholderColors.forId(5L, null);
    private ViewPager viewPager;
    private TabStripView tabStrip;
    /**
     * Tab strip height in dp, converted with AndroidUtilities.dp wherever pixels are needed.
     */
    private int tabStripHeight = 35;
    /**
     * Status bar height in pixels when the action bar occupies it, else 0. It is used as the
     * header's top padding when no context view shows.
     */
    private int statusBarOffset;
    private FrameLayout pagerContainer;
    /**
     * Becomes true once a layout with more than one tab arrives. The tab strip height then counts
     * in the header height, carousel height and pager top margin.
     */
    private boolean hasMultipleTabs;

    /**
     * Scroll of currentList built up from onScrolled deltas. On a page switch it is reset to the
     * new page's own offsets, so it always refers to currentList.
     */
    private int scrollOffsetX;
    private int scrollOffsetY;
    /**
     * While true, scroll no longer changes headerOffset and the pager's top margin is left as is.
     */
    private boolean headerScrollLocked;
    private int headerCollapseMode;
    private boolean headerVisible = true;
    /**
     * Token from setAnimationInProgress, handed back to onAnimationFinish at the end of the open
     * transition.
     */
    private int animationToken;

    /**
     * Draws the header backdrop, whose bottom edge follows headerOffset, plus the shadow under it.
     * It also hosts the carousel, whose height and alpha track the same offset.
     */
    private class HeaderLayout extends FrameLayout {

        /**
         * Caches the last color so setBackgroundColor only repaints on change. Because it starts
         * at 0, a first call with 0 is ignored and the paint keeps its default color.
         */
        private int lastBackgroundColor;

        /**
         * Fills the backdrop. setBackgroundColor is overridden to set this paint, not the view's
         * own background.
         */
        private Paint backgroundPaint = new Paint();

        public HeaderLayout(Context context) {
            super(context);
            // FrameLayout skips onDraw by default, and without this the backdrop, shadow and alpha
            // updates would never run.
            setWillNotDraw(false);
            // Creates the fragment's carousel field, so carousel exists once createView has built
            // the header. It stays hidden until applyTabs.
            carousel = new CarouselView(context);
            carousel.setVisibility(View.GONE);
            carousel.setPresetTransformer(CarouselView.TransformerPreset.Tablet);
            carousel.setPresetIndicator(CarouselView.IndicatorPreset.Center_Bottom);
            carousel.setCustomAnimation(null);
            carousel.setDuration(5000);
            addView(carousel, LayoutHelper.createFrame(-1, -1, Gravity.TOP));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The top padding keeps the carousel below the status bar. It is dropped when a
            // context view is showing, since that view takes the top area.
            setPadding(0, (contextView == null || contextView.getVisibility() == GONE) ? statusBarOffset : 0, 0, 0);
            // y is the collapsed bottom edge. With a 112 px action bar, a 48 px status bar and one
            // tab, the measured height minus the slider area leaves y = 160, and the backdrop then
            // ends at 160 + headerOffset.
            int y = getMeasuredHeight() - AndroidUtilities.dp(sliderHeightDp + 3);
            int width = contentLayout.getMeasuredWidth();
            canvas.drawRect(0, 0, width, y + headerOffset, backgroundPaint);
            if (parentLayout != null) {
                // The shadow is drawn at the same moving edge, so it stays attached to the
                // backdrop as the header collapses.
                parentLayout.drawHeaderShadow(canvas, y + headerOffset);
            }

            // This is the expanded fraction of the header. With sliderHeightDp 110 at density 2, dp
            // gives 220, so headerOffset 110 shows the carousel at 0.5 alpha and the title at 0.5.
            float alpha = (float) headerOffset / AndroidUtilities.dp(sliderHeightDp);
            carousel.setAlpha(alpha);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) carousel.getLayoutParams();
            // The carousel fills the backdrop minus the tab strip and the top padding. In the
            // example above with headerOffset 220 and no context view, that is 160 + 220 - 0 - 48
            // = 332 px.
            layoutParams.height = y + headerOffset - AndroidUtilities.dp(hasMultipleTabs ? tabStripHeight : 0) - ((contextView == null || contextView.getVisibility() == GONE) ? statusBarOffset : 0);
            layoutParams.width = width;
            carousel.setLayoutParams(layoutParams);

            // When sliderHeightDp is 0 the ratio above has a zero divisor, so the title alpha is left
            // unchanged.
            if (sliderHeightDp != 0) {
                actionBar.getTitleTextView().setAlpha(1f - alpha);
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Width comes from contentLayout rather than the measure spec, so the header always
            // matches the content width.
            int width = contentLayout.getMeasuredWidth();
            // The height is the action bar, plus the status bar when it is occupied, plus the
            // header area (sliderHeightDp + 3 dp), plus the tab strip only when there is more than
            // one tab.
            int height = ActionBar.getCurrentActionBarHeight() + (actionBar.getOccupyStatusBar() ? AndroidUtilities.statusBarHeight : 0) + AndroidUtilities.dp(sliderHeightDp + 3) + AndroidUtilities.dp(hasMultipleTabs ? tabStripHeight : 0);
            setMeasuredDimension(width, height);
            // The layout params carry the computed size, so the parent's later measure passes use
            // these exact dimensions.
            setLayoutParams(new FrameLayout.LayoutParams(width, height));
            // Measures the carousel child with the incoming specs.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        @Override
        public void setBackgroundColor(int color) {
            // Skips repaint when the color is unchanged. applyTabs and createView can both call
            // this with the same theme color.
            if (color != lastBackgroundColor) {
                lastBackgroundColor = color;
                backgroundPaint.setColor(color);
                invalidate();
            }
        }
    }

    /**
     * One page per tab item. Pages are built lazily by getPageView and cached in pageViews, so a
     * page the pager destroys is reused, not rebuilt.
     */
    private class TabPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view. The instance stays in pageViews for the next
            // instantiateItem.
            container.removeView((View)object);
        }

        @Override
        public int getCount() {
            // Valid only after items is set, which is why applyTabs creates this adapter after the
            // layout reply.
            return items.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // A cached page can still be attached to a container or to another parent, and addView
            // fails on a view that already has one. It is removed from both first. Any exception
            // is swallowed, and the view is returned even if it was not attached.
            View view = getPageView(position);
            try {
                container.removeView(view);
                if(view.getParent() != null)
                    ((ViewGroup) view.getParent()).removeAllViews();

                container.addView(view);
            } catch (Exception e) {

            }
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page object is the view itself, so identity of the view decides the match.
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved, and restoreState ignores its input, so the pager restarts
            // at its default page.
            return null;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            // Passes only non-null observers on to the base class.
            if (observer != null) {
                super.unregisterDataSetObserver(observer);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Supplies the tab strip's labels from each tab item's title.
            return items.get(position).getTitle();
        }
    }

    /**
     * Derives headerOffset from the first visible row. If that row is adapter position 0 with top
     * 150, the offset becomes 150; if the first row is position 3, or its top is -20, it becomes
     * 0. Work is done only on a change, and it returns early while locked or when the list is
     * empty.
     */
    private void updateScrollState() {
        if (currentList == null || currentList.getChildCount() <= 0 || headerScrollLocked) {
            return;
        }
        View child = currentList.getChildAt(0);
        RecyclerListView.Holder holder = (RecyclerListView.Holder) currentList.findContainingViewHolder(child);
        int top = child.getTop();
        int newOffset = 0;
        if (top >= 0 && holder != null && holder.getAdapterPosition() == 0) {
            newOffset = top;
        }

        if (headerOffset != newOffset) {
            headerOffset = newOffset;
            headerView.invalidate();
            if (headerCollapseMode != 0) {
                headerVisible = headerOffset != 0;
            }
            updateTopOffsets(true);
        }
    }

    /**
     * Adds a one-shot pre-draw listener that recomputes the header after the pending layout, then
     * removes itself. Returning true lets that frame draw.
     */
    private void attachPreDrawListener() {
        if (fragmentView == null) {
            return;
        }
        fragmentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (fragmentView != null) {
                    updateScrollState();
                    updateTopOffsets(true);
                    fragmentView.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                return true;
            }
        });
    }

    /**
     * Logs an analytics event each time the fragment is constructed.
     */
    public VodTabsFragment(Bundle args) {
        super(args);
        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("VODClick", null);
    }

    /**
     * One slot per tab, allocated when a layout arrives and null before. Slots fill as the pager
     * asks for pages.
     */
    private VodListView pageViews[];

    /**
     * Returns a blank view for positions past the array. Otherwise it builds the page once with
     * this tab's item, the current slider height and rtl. A page built when currentList is still
     * null becomes the scroll driver.
     */
    private View getPageView(int position) {
        if (pageViews.length <= position) {
            return new View(getParentActivity());
        }

        if (pageViews[position] == null) {
            VodListView vodListView = new VodListView(getParentActivity(), items.get(position), sliderHeightDp, VodTabsFragment.this, false, rtl);
            pageViews[position] = vodListView;
            if (currentList == null) {
                currentList = vodListView.getListView();
            }
        }
        return pageViews[position];
    }

    private void subscribeToVod() {
        // Subscribes the item view tracker for this account. onFragmentDestroy unsubscribes it.
        ItemViewTracker.getInstance(getParentActivity()).subscribe(currentAccount);
    }

    /**
     * Applies a freshly loaded layout: theme colors, header expansion, carousel visibility, then
     * the pager adapter and tab strip. It must run after items, pageViews, sliderHeightDp and
     * themeColor are set from the reply.
     */
    private void applyTabs() {
        getActionBar().setBarColor((int) themeColor, false);
        tabStrip.setBackgroundColor((int) themeColor);
        headerView.setBackgroundColor((int) themeColor);

        // A single tab gets no selection indicator.
        if (items.size() == 1)
            tabStrip.setIndicatorHeight(0);

        // The header starts fully expanded for the loaded sliderHeightDp.
        headerOffset = AndroidUtilities.dp(sliderHeightDp);

        carousel.setVisibility(View.VISIBLE);
        // The header height depends on sliderHeightDp and hasMultipleTabs, which the reply may
        // have changed, so it is measured again.
        headerView.requestLayout();
        headerView.invalidate();

        viewPager.setAdapter(new TabPagerAdapter());
        // Binds the strip to the pager once the adapter is in place. The initial tab is selected
        // only when a strip is actually shown.
        tabStrip.setViewPager(viewPager);
        if (hasMultipleTabs)
            tabStrip.setCurrentTab(tabId);
    }

    /**
     * Reads the arguments, registers for the layout and item replies, and starts the tracker. Each
     * registration here is undone in onFragmentDestroy.
     */
    @Override
    public boolean onFragmentCreate() {
        // Falls back to the app name when no title is passed.
        title = arguments.getString("title", LocaleController.getString("AppName", R.string.AppName));
        tabId = arguments.getInt("tab_id", 0);
        itemId = arguments.getInt("item_id", 0);

        NotificationCenter.getInstance(currentAccount).addObserver(this, NotificationCenter.mainFormatLoaded);
        NotificationCenter.getInstance(currentAccount).addObserver(this, NotificationCenter.VODItemLoaded);
        subscribeToVod();
        return true;
    }

    /**
     * Unregisters both notifications, stops the tracker and releases the observer of each page
     * that was built. It then marks the screen inactive, pairing with setScreenActive(true) in
     * createView.
     */
    @Override
    public void onFragmentDestroy() {
        super.onFragmentDestroy();
        NotificationCenter.getInstance(currentAccount).removeObserver(this, NotificationCenter.mainFormatLoaded);
        NotificationCenter.getInstance(currentAccount).removeObserver(this, NotificationCenter.VODItemLoaded);
        ItemViewTracker.getInstance(getParentActivity()).unsubscribe();
        if (pageViews != null) {
            for (VodListView vodListView : pageViews) {
                if (vodListView != null) {
                    vodListView.removeNotificationObserver();
                }
            }
        }
        setScreenActive(false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Scroll from pages other than the current one is ignored, so the header follows only the
        // visible page.
        if (recyclerView != currentList) {
            return;
        }
        // The sums record how far currentList has scrolled; syncPageScroll compares them with a
        // target page's offsets.
        scrollOffsetX += dx;
        scrollOffsetY += dy;
        updateScrollState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Layout may have changed while paused, so offsets are recomputed before the next frame.
        attachPreDrawListener();
    }

    /**
     * At the end of an open transition, the token is finished so notifications held during the
     * animation are delivered.
     */
    @Override
    public void onTransitionAnimationEnd(boolean isOpen, boolean backward) {
        if (isOpen) {
            if (!backward && headerCollapseMode != 0 && headerVisible) {
                headerScrollLocked = false;
            }
            NotificationCenter.getInstance(currentAccount).onAnimationFinish(animationToken);
        }
    }

    @Override
    public void onTransitionAnimationStart(boolean isOpen, boolean backward) {
        if (((!isOpen && backward) || (isOpen && !backward)) && headerCollapseMode != 0 && headerVisible && !closing) {
            headerScrollLocked = true;
        }
        // During an opening animation, the listed notifications are held under the token kept in
        // animationToken.
        if (isOpen) {
            animationToken = NotificationCenter.getInstance(currentAccount).setAnimationInProgress(animationToken, new int[]{NotificationCenter.dialogsNeedReload, NotificationCenter.closeChats, NotificationCenter.mediaCountDidLoad, NotificationCenter.mediaCountsDidLoad});
        }
    }

    /**
     * Builds the theme editor's bindings for the content, header, tab strip, page cells, action
     * bar and context view. Cell entries point at currentList, which is created empty here if no
     * page exists yet.
     */
    @Override
    public ArrayList getThemeDescriptions() {
        if (currentList == null) {
            currentList = new RecyclerListView(getParentActivity());
        }
        // After a theme change, every built page's adapter rebinds its rows so cells pick up the
        // new colors.
        ThemeDescription.ThemeDescriptionDelegate cellDelegate = new ThemeDescription.ThemeDescriptionDelegate() {
            @Override
            public void onThemeChanged() {
                if (pageViews != null) {
                    for (VodListView vodListView : pageViews) {
                        if (vodListView != null && vodListView.getListView() != null && vodListView.getListView().getAdapter() != null) {
                            vodListView.getListView().getAdapter().notifyDataSetChanged();
                        }
                    }
                }
            }
        };
        // Each entry pairs a view or cell class and field or paint with a theme key.
        ArrayList<ThemeDescription> themeDescriptions = new ArrayList<>();
        themeDescriptions.add(new ThemeDescription(contentLayout, ThemeDescription.FLAG_BACKGROUND, null, null, null, null, Theme.key_screenBackground));
        themeDescriptions.add(new ThemeDescription(tabStrip, ThemeDescription.FLAG_BACKGROUND, null, null, null, null, Theme.key_headerBackground));
        themeDescriptions.add(new ThemeDescription(currentList, 0, new Class[]{VodChannelCell.class}, new String[]{"nameTextView"}, null, null, null, Theme.key_nameText));
        themeDescriptions.add(new ThemeDescription(currentList, 0, new Class[]{VodListCell.class}, new String[]{"titleTextView"}, null, null, null, Theme.key_titleText));
        themeDescriptions.add(new ThemeDescription(currentList, 0, new Class[]{VodListCell.class}, new String[]{"genreTextView"}, null, null, null, Theme.key_grayText));
        themeDescriptions.add(new ThemeDescription(currentList, 0, new Class[]{VodListCell.class}, new String[]{"authorTextView"}, null, null, null, Theme.key_grayText));
        themeDescriptions.add(new ThemeDescription(currentList, 0, new Class[]{VodListCell.class}, new String[]{"timeTextView"}, null, null, null, Theme.key_timeText));
        themeDescriptions.add(new ThemeDescription(currentList, ThemeDescription.D, new Class[]{VodListCell.class}, new String[]{"checkBox"}, null, null, null, Theme.f7));
        themeDescriptions.add(new ThemeDescription(currentList, ThemeDescription.E, new Class[]{VodListCell.class}, new String[]{"checkBox"}, null, null, null, Theme.h7));

        themeDescriptions.add(new ThemeDescription(currentList, 0, new Class[]{VodUserCell.class}, new String[]{"nameTextView"}, null, null, null, Theme.key_nameText));
        themeDescriptions.add(new ThemeDescription(currentList, 0, new Class[]{VodUserCell.class}, new String[]{"viewerTextView"}, null, null, null, Theme.key_viewerText));
        themeDescriptions.add(new ThemeDescription(currentList, 0, new Class[]{VodUserCell.class}, Theme.pillPaintHighlight, null, null, Theme.key_pillHighlight));
        themeDescriptions.add(new ThemeDescription(currentList, 0, new Class[]{VodUserCell.class}, Theme.ctaPaint, null, null, Theme.key_viewerText));

        themeDescriptions.add(new ThemeDescription(currentList, 0, new Class[]{VodDescriptionCell.class}, new String[]{"textView"}, null, null, null, Theme.key_titleText));
        themeDescriptions.add(new ThemeDescription(currentList, 0, new Class[]{VodDescriptionCell.class}, new String[]{"seeMoreTextView"}, null, null, null, Theme.key_titleText));

        themeDescriptions.add(new ThemeDescription(currentList, 0, new Class[]{VodHeaderCell.class}, null, new Paint[]{Theme.titlePaints[0], Theme.titlePaints[1]}, null, null, Theme.key_nameText));
        themeDescriptions.add(new ThemeDescription(currentList, 0, new Class[]{VodHeaderCell.class}, Theme.pillPaintHighlight, null, null, Theme.key_pillHighlight));
        themeDescriptions.add(new ThemeDescription(currentList, 0, new Class[]{VodHeaderCell.class}, Theme.ctaPaint, null, null, Theme.key_viewerText));
        themeDescriptions.add(new ThemeDescription(currentList, 0, new Class[]{VodHeaderCell.class}, null, new Paint[]{Theme.titlePaints[0], Theme.titlePaints[1]}, null, null, Theme.key_nameText));
        themeDescriptions.add(new ThemeDescription(currentList, 0, new Class[]{VodHeaderCell.class}, null, new Paint[]{Theme.subtitlePaints[0], Theme.subtitlePaints[1]}, null, null, Theme.key_subtitleText));
        themeDescriptions.add(new ThemeDescription(currentList, 0, new Class[]{VodHeaderCell.class}, null, new Drawable[]{Theme.Z0}, null, Theme.W8));
        themeDescriptions.add(new ThemeDescription(currentList, 0, new Class[]{VodHeaderCell.class}, null, new Drawable[]{Theme.decorIcon}, null, Theme.key_decorIcon));

        themeDescriptions.add(new ThemeDescription(currentList, 0, new Class[]{VodHeaderCell.class}, null, new Paint[]{Theme.descriptionPaints[0], Theme.descriptionPaints[1]}, null, null, Theme.key_descriptionText));
        themeDescriptions.add(new ThemeDescription(currentList, 0, new Class[]{VodHeaderCell.class}, null, new Paint[]{Theme.footerPaints[0], Theme.footerPaints[1]}, null, null, Theme.key_linkText));
        themeDescriptions.add(new ThemeDescription(currentList, 0, new Class[]{VodHeaderCell.class}, Theme.L0, null, null, Theme.key_itemTitleText));
        themeDescriptions.add(new ThemeDescription(currentList, 0, new Class[]{VodHeaderCell.class}, Theme.overlayPaint, null, null, Theme.key_overlay));
        themeDescriptions.add(new ThemeDescription(currentList, 0, new Class[]{VodHeaderCell.class}, Theme.backgroundPaint, null, null, Theme.key_rowBackground));

        themeDescriptions.add(new ThemeDescription(currentList, 0, new Class[]{VodFooterCell.class}, null, new Paint[]{Theme.titlePaints[0], Theme.titlePaints[1]}, null, null, Theme.key_nameText));
        themeDescriptions.add(new ThemeDescription(currentList, 0, new Class[]{VodFooterCell.class}, Theme.pillPaintHighlight, null, null, Theme.key_pillHighlight));
        themeDescriptions.add(new ThemeDescription(currentList, 0, new Class[]{VodFooterCell.class}, Theme.ctaPaint, null, null, Theme.key_viewerText));
        themeDescriptions.add(new ThemeDescription(currentList, 0, new Class[]{VodFooterCell.class}, null, new Paint[]{Theme.subtitlePaints[0], Theme.subtitlePaints[1]}, null, null, Theme.key_subtitleText));
        themeDescriptions.add(new ThemeDescription(currentList, 0, new Class[]{VodFooterCell.class}, null, new Drawable[]{Theme.Z0}, null, Theme.W8));
        themeDescriptions.add(new ThemeDescription(currentList, 0, new Class[]{VodFooterCell.class}, null, new Drawable[]{Theme.decorIcon}, null, Theme.key_decorIcon));

        themeDescriptions.add(new ThemeDescription(currentList, 0, new Class[]{VodFooterCell.class}, null, new Paint[]{Theme.descriptionPaints[0], Theme.descriptionPaints[1]}, null, null, Theme.key_descriptionText));
        themeDescriptions.add(new ThemeDescription(currentList, 0, new Class[]{VodFooterCell.class}, null, new Paint[]{Theme.footerPaints[0], Theme.footerPaints[1]}, null, null, Theme.key_linkText));
        themeDescriptions.add(new ThemeDescription(currentList, 0, new Class[]{VodFooterCell.class}, Theme.L0, null, null, Theme.key_itemTitleText));
        themeDescriptions.add(new ThemeDescription(currentList, 0, new Class[]{VodFooterCell.class}, Theme.overlayPaint, null, null, Theme.key_overlay));
        themeDescriptions.add(new ThemeDescription(currentList, 0, new Class[]{VodFooterCell.class}, Theme.backgroundPaint, null, null, Theme.key_rowBackground));

        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.V, null, null, null, null, Theme.C8));
        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.U, null, null, null, null, Theme.A8));
        themeDescriptions.add(new ThemeDescription(headerView, ThemeDescription.FLAG_BACKGROUND, null, null, null, null, Theme.key_headerBackground));

        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.FLAG_AB_SELECTORCOLOR, null, null, null, null, Theme.key_headerSelector));
        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.FLAG_AB_ITEMSCOLOR, null, null, null, null, Theme.key_actionBarDefaultIcon));
        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.FLAG_AB_TITLECOLOR, null, null, null, null, Theme.key_actionBarDefaultTitle));
        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.FLAG_AB_SELECTORCOLOR, null, null, null, null, Theme.key_actionBarDefaultSelector));

        themeDescriptions.add(new ThemeDescription(contextView, ThemeDescription.u, new Class[]{FragmentContextView.class}, new String[]{"frameLayout"}, null, null, null, Theme.r7));
        themeDescriptions.add(new ThemeDescription(contextView, 0, new Class[]{FragmentContextView.class}, new String[]{"playButton"}, null, null, null, Theme.key_playerButton));
        themeDescriptions.add(new ThemeDescription(contextView, ThemeDescription.s, new Class[]{FragmentContextView.class}, new String[]{"titleTextView"}, null, null, null, Theme.q7));

        themeDescriptions.add(new ThemeDescription(contextView, ThemeDescription.s, new Class[]{FragmentContextView.class}, new String[]{"frameLayout"}, null, null, null, Theme.p7));
        themeDescriptions.add(new ThemeDescription(contextView, ThemeDescription.u, new Class[]{FragmentContextView.class}, new String[]{"closeButton"}, null, null, null, Theme.key_playerCloseButton));
        themeDescriptions.add(new ThemeDescription(contextView, ThemeDescription.u, new Class[]{FragmentContextView.class}, new String[]{"frameLayout"}, null, null, null, Theme.u7));
        themeDescriptions.add(new ThemeDescription(contextView, 0, new Class[]{FragmentContextView.class}, new String[]{"titleTextView"}, null, null, null, Theme.w7));

        // The entry without a view exists to carry cellDelegate.
        themeDescriptions.add(new ThemeDescription(null, 0, null, null, null, cellDelegate, Theme.P7));

        return themeDescriptions;
    }

    /**
     * Creates the action bar in the placeholder theme color. It is not added to a container
     * automatically because createView places it above the header. On phones it occupies the
     * status bar, which feeds statusBarOffset and the header height.
     */
    @Override
    public ActionBar createActionBar(Context context) {
        ActionBar actionBar = new ActionBar(context) {
            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                return super.onTouchEvent(ev);
            }
        };
        actionBar.setBarColor((int) themeColor, false);
        actionBar.setItemsColor(Theme.getColor(Theme.key_actionBarDefaultIcon), false);
        actionBar.setItemsColor(Theme.getColor(Theme.key_actionModeIcon), true);
        actionBar.setBackButtonDrawable(new BackDrawable(false));
        actionBar.setCastShadows(false);
        actionBar.setAddToContainer(false);
        actionBar.setTitle(title);
        actionBar.setOccupyStatusBar(!AndroidUtilities.isTablet());
        return actionBar;
    }

    /**
     * Handles two replies. The layout reply carries the ScreenLayout at args[0] and a classGuid at
     * args[1]; the item reply carries the FeedItem at args[1] and a classGuid at args[2]. Only
     * replies with this fragment's classGuid act. Exceptions are printed for the layout reply and
     * ignored for the item reply.
     */
    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        if (id == NotificationCenter.mainFormatLoaded) {
            try {
                int classGuid = (Integer) args[1];
                if (classGuid == this.classGuid) {
                    // Stops the pull-to-refresh spinner whether the reply is full or empty.
                    refreshLayout.setRefreshing(false);
                    ScreenLayout screenLayout = (ScreenLayout)args[0];
                    if (screenLayout != null) {

                        // The first reply, empty or not, ends the initial spinner.
                        loadingContainer.setVisibility(View.GONE);

                        // Tabs, slider height, rtl and themeColor must all be set before
                        // applyTabs. It and the pages it builds read them.
                        items = screenLayout.getTabList();
                        if (items != null && items.size() > 0) {
                            emptyView.setVisibility(View.GONE);

                            refreshLayout.setVisibility(View.GONE);

                            // A fresh array drops any pages from an earlier load, such as after a
                            // refresh.
                            pageViews = new VodListView[items.size()];
                            if (items.size() > 1) {
                                tabStrip.setVisibility(View.VISIBLE);
                                hasMultipleTabs = true;
                            }
                        } else {
                            // With no tabs, the empty text shows inside the refresh layout so the
                            // user can pull to request again.
                            emptyView.setVisibility(View.VISIBLE);

                            refreshLayout.setVisibility(View.VISIBLE);
                        }

                        ArrayList<FeedItem> list = screenLayout.getSliderList();
                        // The carousel is cleared before refilling so a refresh does not duplicate
                        // slides.
                        carousel.removeAllItems();
                        if (list != null && list.size() > 0) {
                            for (FeedItem feedItem : list) {
                                // Each slide is a placeholder view that loads its feed item's
                                // image. With this as callback, a tap reaches openMedia.
                                BaseLoadingView loadingView = new LoadingPlaceholderView(getParentActivity());
                                loadingView.setFeedItem(feedItem).setScaleType(feedItem.isFit() ? BaseLoadingView.ScaleType.Fit : BaseLoadingView.ScaleType.CenterCrop).setCallback(this);
                                loadingView.load(new Bundle());
                                carousel.addItem(loadingView);
                            }

                            if (screenLayout.getAspectRatio() != 0) {
                                // The slider height in pixels is aspectRatio times the screen
                                // width, minus the action bar, then turned back into dp. With
                                // aspectRatio 0.5, a 1080 px width, a 112 px bar and density 2.625
                                // this gives (540 - 112) / 2.625, about 163 dp. Without a slider
                                // list sliderHeightDp stays 0 and the header has no carousel area.
                                sliderHeightDp = (int) (((int) (screenLayout.getAspectRatio() * AndroidUtilities.displaySize.x) - ActionBar.getCurrentActionBarHeight()) / AndroidUtilities.density);
                            } else {
                                // A slider with no aspect ratio gets a fixed 110 dp height.
                                sliderHeightDp = 110;
                            }

                            if (list.size() == 1) {
                                // A single slide needs no page indicator.
                                carousel.hideIndicator();
                            }

                            carousel.setPresetTransformer(screenLayout.getSliderAnimation());
                        }

                        rtl = screenLayout.isRtl();
                        themeColor = screenLayout.getColor();

                        // Runs even for an empty tab list, giving a pager with zero pages and the
                        // new colors.
                        if (items != null) {
                            applyTabs();
                        }
                    } else {

                        // A null layout shows the empty state and leaves the previous tabs
                        // untouched.
                        loadingContainer.setVisibility(View.GONE);

                        emptyView.setVisibility(View.VISIBLE);

                        refreshLayout.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == NotificationCenter.VODItemLoaded) {
            try {
                int classGuid = (Integer) args[2];
                if (classGuid == this.classGuid) {
                    // Also stops the refresh spinner when the requested item arrives.
                    refreshLayout.setRefreshing(false);
                    FeedItem feedItem = (FeedItem)args[1];
                    if (feedItem != null) {
                        // Opens the item with rtl from the last loaded layout.
                        feedItem.openItem(getParentActivity(), this, this, rtl);
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Both are created during view setup, in the header's constructor and in createView. The
     * notification handler uses them, so replies must arrive after createView.
     */
    private CarouselView carousel;
    private SwipeRefreshLayout refreshLayout;


    /**
     * Builds the view tree in drawing order: loading spinner, refresh and empty view, pager,
     * header, action bar, tab strip, then context view. Later children draw over earlier ones, so
     * the header covers the pager's top and the strip sits over the header. The layout request is
     * sent at the end.
     */
    @Override
    public View createView(Context context) {

        // sliderHeightDp is still 0 here, so the header starts with no carousel area until a layout
        // is loaded.
        headerOffset = AndroidUtilities.dp(sliderHeightDp);
        // Read from the action bar, which createActionBar made before this runs.
        statusBarOffset = actionBar.getOccupyStatusBar() ? AndroidUtilities.statusBarHeight : 0;

        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {

            @Override
            public void onItemClick(int id) {
                if (getParentActivity() == null) {
                    return;
                }
                // -1 is the back button's id, which closes the fragment.
                if (id == -1) {
                    finishFragment();
                }
            }
        });

        // Each layout pass re-derives headerOffset, so the header follows list size changes as
        // well as scrolling.
        contentLayout = new FrameLayout(context) {
            @Override
            public boolean hasOverlappingRendering() {
                return false;
            }

            @Override
            protected void onLayout(boolean changed, int l, int t, int r, int b) {
                super.onLayout(changed, l, t, r, b);
                updateScrollState();
            }
        };
        fragmentView = contentLayout;

        // Shown until the first layout reply hides it.
        loadingContainer = new FrameLayout(context);
        loadingContainer.setVisibility(View.VISIBLE);
        contentLayout.addView(loadingContainer, LayoutHelper.createFrame(-1, -1, Gravity.LEFT | Gravity.TOP));

        progressBackground = new View(context);
        progressBackground.setBackground(Theme.createRoundPlateDrawable(AndroidUtilities.dp(18), progressBackground, contentLayout));
        loadingContainer.addView(progressBackground, LayoutHelper.createFrame(36, 36, Gravity.CENTER));

        progressView = new RadialProgressView(context);
        progressView.setSize(AndroidUtilities.dp(28));
        progressView.setProgressColor(Theme.getColor(Theme.key_loadingProgress));
        loadingContainer.addView(progressView, LayoutHelper.createFrame(32, 32, Gravity.CENTER));

        refreshLayout = new SwipeRefreshLayout(context);

        // Places the refresh spinner below the action bar and tab strip. It starts at dp(40) plus
        // the bar height and rests at dp(60) plus the bar height.
        refreshLayout.setProgressViewOffset(true, AndroidUtilities.dp(tabStripHeight + 5) + ActionBar.getCurrentActionBarHeight(), AndroidUtilities.dp(tabStripHeight + 25)+ ActionBar.getCurrentActionBarHeight());

        refreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Reuses this fragment's classGuid so the reply passes the filter in
                        // didReceivedNotification.
                        VodLoader.getInstance().load(currentAccount, classGuid);
                    }
                }
        );

        emptyView = new EmptyTextProgressView(context);
        emptyView.setText(LocaleController.getString("NoResult", R.string.NoResult));
        emptyView.showTextView();
        emptyView.setShowAtCenter(true);
        emptyView.setVisibility(View.GONE);
        // Both stay hidden until a reply shows the empty state.
        refreshLayout.setVisibility(View.GONE);
        refreshLayout.addView(emptyView, LayoutHelper.createFrame(-1, -1f));
        contentLayout.addView(refreshLayout, LayoutHelper.createFrame(-1, -1f));

        pagerContainer = new FrameLayout(context);
        pagerContainer.setTag("viewPager");

        viewPager = new ViewPager(context);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // While dragging, the page coming into view is pre-scrolled to match the header.
                // With current item 2, a drag toward the next page reports position 2 and targets
                // 3, while a drag toward the previous page reports 1 and targets 1.
                if (positionOffsetPixels > 0) {
                    int toPosition;
                    if (position >= viewPager.getCurrentItem()) {
                        toPosition = position + 1;
                    } else {
                        toPosition = position;
                    }
                    syncPageScroll(toPosition, false);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // On selection the sync is committed, making the new page drive the header.
                syncPageScroll(position, true);
            }
        });
        contentLayout.setBackgroundColor(Theme.getColor(Theme.key_screenBackground));
        pagerContainer.addView(viewPager, LayoutHelper.createFrame(-1, -1, Gravity.LEFT | Gravity.TOP));
        contentLayout.addView(pagerContainer, LayoutHelper.createFrame(-1, -1, Gravity.LEFT | Gravity.TOP));

        headerView = new HeaderLayout(context);
        headerView.setBackgroundColor((int) themeColor);
        // Added after the pager so the header draws over the pager's top area.
        contentLayout.addView(headerView);

        contentLayout.addView(actionBar);

        tabStrip = new TabStripView(context);
        // Hidden until a layout with more than one tab arrives.
        tabStrip.setVisibility(View.GONE);
        tabStrip.setIndicatorCornerRadius(5);
        tabStrip.setIndicatorColor(0x82FFFFFF);
        tabStrip.setIndicatorMargin(2,2,2,2);
        // This first background is replaced by the plain theme color in applyTabs.
        tabStrip.setBackgroundColor(((int) themeColor)+0x60000000);
        tabStrip.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
        contentLayout.addView(tabStrip, LayoutHelper.createFrame(-1, tabStripHeight, Gravity.TOP));

        // Paired with setScreenActive(false) in onFragmentDestroy.
        setScreenActive(true);

        // The reply arrives as mainFormatLoaded and is applied in didReceivedNotification.
        VodLoader.getInstance().load(currentAccount, classGuid);

        // The status bar in dp plus 36: a 63 px status bar at density 2.625 gives 24 + 36 = 60.
        int contextViewOffset = (int) (statusBarOffset / AndroidUtilities.density) + 36;
        updateTopOffsets(true);

        // The offset is passed in dp to the context view.
        contextView = new FragmentContextView(context, this, false, contextViewOffset);
        if (!AndroidUtilities.isTablet()) {
            // Tablets get no context view, so the header padding there always uses
            // statusBarOffset. On phones the view sits at -36 dp and is 39 dp high.
            contentLayout.addView(contextView, LayoutHelper.createFrame(-1, 39, Gravity.TOP | Gravity.LEFT, 0, -36, 0, 0));
        }

        // Requests a linked item. Its reply comes as VODItemLoaded and opens the item.
        if (itemId != 0)
            VodLoader.getInstance().loadItem(currentAccount, itemId, classGuid);

        return fragmentView;
    }

    private boolean closing;

    @Override
    public void onPresentFragment(BaseFragment fragment) {
        // Lets pages and opened items push a new fragment through this one.
        presentFragment(fragment);
    }

    @Override
    public void openMedia(BaseLoadingView baseLoadingView) {
        // Called by a tapped carousel slide. It opens that slide's feed item.
        baseLoadingView.getFeedItem().openItem(getParentActivity(), this, this, rtl);
    }

    /**
     * Scrolls a target page so the header keeps its collapse state. With a 220 px slider,
     * scrollOffsetY 100 and target offset 0, toY = min(100, 220) - 0 = 100. With scrollOffsetY 500
     * and target offset 30, toY = 220 - 30 = 190, fully collapsing the target. If applyChanges is
     * set, the target also becomes currentList. A bad position or a page not yet built throws, and
     * the exception is swallowed.
     */
    private void syncPageScroll(int position, boolean applyChanges) {
        try {
            VodListView view = pageViews[position];
            RecyclerListView listView = view.getListView();
            int currentDX = view.getCurrentDX();
            int currentDY = view.getCurrentDY();
            currentList.clearFocus();
            listView.clearFocus();
            // scroll the page to match the header unless both are already past the header height
            if (AndroidUtilities.dp(sliderHeightDp) > scrollOffsetY || currentDY < AndroidUtilities.dp(sliderHeightDp)) {
                int scrollDx = scrollOffsetX - currentDX;
                int toY = Math.min(scrollOffsetY, AndroidUtilities.dp(sliderHeightDp)) - currentDY;
                if (applyChanges) {
                    scrollOffsetX = currentDX;
                    // The stored offset becomes the target's position after the scroll, so later
                    // onScrolled deltas continue from there.
                    scrollOffsetY = currentDY + toY;
                    listView.scrollBy(scrollDx, toY);
                    currentList = listView;
                } else {
                    listView.scrollBy(scrollDx, toY);
                }
            } else if (applyChanges) {
                currentList = listView;
                scrollOffsetX = currentDX;
                scrollOffsetY = currentDY;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Places the pager below the status bar, action bar and any tab strip, and pins the tab strip
     * to the header's current bottom edge. With a 63 px status bar and 147 px bar, the strip sits
     * at 210 px when collapsed and 210 + headerOffset otherwise.
     */
    @Override
    public void updateTopOffsets(boolean animated) {
        int additionalPadding = (actionBar.getOccupyStatusBar() ? AndroidUtilities.statusBarHeight : 0) + ActionBar.getCurrentActionBarHeight() + AndroidUtilities.dp(hasMultipleTabs ? tabStripHeight : 0);

        if (pagerContainer != null && pagerContainer.getLayoutParams() != null && !headerScrollLocked) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)pagerContainer.getLayoutParams();
            // The layout params are reassigned only on a real change, since each reassignment
            // triggers a new layout.
            if (layoutParams.topMargin != additionalPadding) {
                layoutParams.topMargin = additionalPadding;
                pagerContainer.setLayoutParams(layoutParams);
            }
        }
        if (currentList != null) {
            // Moves the list's overscroll glow down by headerOffset.
            currentList.setTopGlowOffset(headerOffset);
        }
        if (tabStrip != null) {
            tabStrip.setTranslationY(((actionBar.getOccupyStatusBar() ? AndroidUtilities.statusBarHeight : 0) + ActionBar.getCurrentActionBarHeight()) + headerOffset);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The carousel is suspended while the base class handles the change and resumed
        // afterwards. The header is recomputed after the next layout.
        if (carousel != null) {
            carousel.suspend(false);
        }
        super.onConfigurationChanged(newConfig);
        attachPreDrawListener();
        if (carousel != null) {
            carousel.resume(false);
        }
    }
}
