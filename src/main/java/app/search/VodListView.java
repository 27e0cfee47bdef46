/*
 * Shows a paged, pull-to-refresh grid of feed items under one parent id, filled from
 * VODItemsLoaded notifications. Each constructor stores its settings and calls initViews.
 * initViews registers the observer, builds the list, the loading and empty overlays and an
 * optional search button, then asks VodLoader for the first page. didReceivedNotification drops
 * pages whose classGuid is not this view's, updates the end-of-feed flags and hands each page to
 * setVodAdapter. setVodAdapter appends the items to the shared VodPageState and creates or updates
 * an adapter chosen by the page's type. Scrolling near the end asks for the next page, while
 * refresh and search reset the guid, counter and state before loading again.
 */
package app.search;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

import app.model.ItemType;
import vodmodel.VodPageState;
import app.loader.VodLoader;
import vodadapters.AudioAdapter;
import vodadapters.BoxAdapter;
import vodadapters.LinkAdapter;
import vodadapters.VideoAdapter;
import vodcells.VodActionView;
import vodcells.VodAudioView;
import vodcells.VodBoxView;
import vodcells.VodItemView;
import vodcells.VodLinkView;
import vodcells.VodPlaylistView;
import app.callback.FeedCallback;

import app.feed.FeedItem;
import app.feed.PagedResponse;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MediaController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.ChatFull;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.RadialProgressView;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.PlaceholderColors;

/**
 * A paged VOD list for one parentId, filled through NotificationCenter VODItemsLoaded. The owner
 * must call removeNotificationObserver; detaching from the window does not remove the observer.
 */
public class VodListView extends FrameLayout implements
        NotificationCenter.NotificationCenterDelegate {

    /**
     * Must run after the constructor fields are set, because it reads paddingDp, parentId, color,
     * listener, searchEnabled and localOnly. Children are added in this order, and later ones draw
     * on top.
     */
    private void initViews(Context context) {
        // Registered with the account captured at construction, which is the same account
        // removeNotificationObserver uses. Every instance receives every VODItemsLoaded post, so
        // the classGuid check in the handler is what separates them.
        NotificationCenter.getInstance(currentAccount).addObserver(this, NotificationCenter.VODItemsLoaded);
        // Replaces the state the constructor made, so the cursor and loading flag set below land
        // on the object the adapters later share.
        loadState = new VodPageState();
        // Sets the starting cursor for the main source. The same parentId rule is repeated in
        // onRefresh and search, so keep all three in step.
        loadState.maxIds[0] = parentId == 0 ? Long.MIN_VALUE : Long.MAX_VALUE;
        // Set before updateEmptyState runs further down, so that with no items yet the loading
        // layout shows instead of the empty view. It also stops the scroll listener from asking
        // for a second page while the first is pending.
        loadState.loading = true;
        int top;
        int position;
        RecyclerListView.Holder holder;
        // Captures the first visible position and its top offset, so the scroll can be restored
        // after the views are rebuilt. With no layout manager, or with the last item first,
        // position becomes -1 and nothing is restored.
        if (layoutManager != null && (position = layoutManager.findFirstVisibleItemPosition()) != layoutManager.getItemCount() - 1
                && (holder = (RecyclerListView.Holder) listView.findViewHolderForAdapterPosition(position)) != null) {
            top = holder.itemView.getTop();
        } else {
            position = -1;
            top = 0;
        }

        swipeRefresh = new SwipeRefreshLayout(context);
        listView = new RecyclerListView(context);

        // Runs before every frame, but acts only after the main source (slot 0) has ended. It
        // grows the bottom padding so a short final page can still be scrolled up under the top
        // padding.
        listView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                if (loadState.endReached[0]) {
                    if (listView != null) {

                        if (listView.getChildAt(listView.getChildCount() - 1) != null && listView.getChildCount() >= 1 && listView.getChildAt(0) != null) {
                            // A first child with zero height means layout has not finished, so the
                            // frame is drawn unchanged.
                            if (listView.getChildAt(0).getHeight() == 0) {
                                return true;
                            }
                            int top = listView.getChildAt(0).getTop();
                            int firstViewHeight = listView.getChildAt(0).getHeight();

                            int first = layoutManager.findFirstVisibleItemPosition();
                            // The count of visible positions (last - first + 1), or 0 before
                            // layout. Added to first, it gives one past the last visible position.
                            int visibleItemCount = first == RecyclerView.NO_POSITION ? 0 : Math.abs(layoutManager.findLastVisibleItemPosition() - first) + 1;
                            int totalItemCount = listView.getAdapter().getItemCount();

                            // Remaining space is the screen height minus the last child's bottom
                            // and minus its height again, floored at 0. Example: display height
                            // 2000, bottom 1200 and height 300 give 500; a bottom of 1900 gives
                            // -200, clamped to 0.
                            int space = AndroidUtilities.displaySize.y;
                            if (listView.getChildCount() != 0) {
                                space -= listView.getChildAt(listView.getChildCount() - 1).getBottom();
                                space -= listView.getChildAt(listView.getChildCount() - 1).getHeight();
                            }
                            if (space < 0) {
                                space = 0;
                            }

                            // Applies only while the bottom padding is still the 4dp base set by
                            // updateEmptyState, so it fires once per reset. The last item must be
                            // visible and the total scroll must be under paddingDp. Example:
                            // paddingDp 56 at density 2 and scrollDy 10 give a bottom of 8 + 112 -
                            // 10 + space pixels.
                            if (listView.getPaddingBottom() <= AndroidUtilities.dp(4) && visibleItemCount + first >= totalItemCount && scrollDy < AndroidUtilities.dp(paddingDp) && loadState.endReached[0]) {
                                listView.setPadding(0, AndroidUtilities.dp(paddingDp), 0, AndroidUtilities.dp(4) + AndroidUtilities.dp(paddingDp) - scrollDy + space);
                            }
                        }
                    }
                }
                return true;
            }
        });

        listView.setTag(13);
        // Unclipped padding lets rows scroll under the top padding of paddingDp that
        // updateEmptyState applies.
        listView.setClipToPadding(false);
        listView.setHorizontalScrollBarEnabled(false);
        listView.setVerticalScrollBarEnabled(false);
        listView.setGlowColor(Theme.getColor(Theme.key_listGlow));
        // The refresh spinner starts at the list's top padding and travels 20dp further.
        swipeRefresh.setProgressViewOffset(true, AndroidUtilities.dp(paddingDp), AndroidUtilities.dp(paddingDp + 20));
        swipeRefresh.addView(listView, LayoutHelper.createFrame(-1, -1));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A fresh guid makes pages from requests sent before the refresh fail the
                // classGuid check. Restarting requestCount means the next request carries 1.
                classGuid = ConnectionsManager.generateClassGuid();
                requestCount = 0;
                loadState = new VodPageState();
                loadState.maxIds[0] = parentId == 0 ? Long.MIN_VALUE : Long.MAX_VALUE;
                // Slot 1's cursor is seeded from chatFull's max_message_id only when both dialogId
                // and chatFull are set; otherwise slot 1 keeps the new state's defaults.
                if (dialogId != 0 && chatFull != null) {
                    loadState.maxIds[1] = chatFull.max_message_id;
                    loadState.endReached[1] = false;
                }
                loadState.loading = true;
                loadItems();
            }
        });
        // Dispatches on the cell's class. Any exception, including a null item, is swallowed, so a
        // bad cell simply does nothing on tap.
        listView.setOnItemClickListener(new RecyclerListView.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                try {
                    if (view instanceof VodItemView) {

                        ((VodItemView) view).getVODObject().openItemSimple(getContext(), listener, rtl);
                    } else if (view instanceof VodLinkView) {
                        ((VodLinkView) view).getVODObject().openItemSimple(getContext(), listener, rtl);

                    } else if (view instanceof VodPlaylistView) {
                        ((VodPlaylistView) view).getVODObject().openItemSimple(getContext(), listener, rtl);

                    } else if (view instanceof VodAudioView) {

                        FeedItem item = ((VodAudioView) view).getVODObject();

                        MediaController.AudioEntry entry = item.getAudio().getOrCreateAudioEntry(item.getTitle(), item.getVodId());

                        if (entry != null) {
                            // If the tapped entry is not the one playing, or playback is paused, a
                            // new playlist is built and started at this entry. Tapping the entry
                            // that is playing pauses it.
                            if (!MediaController.getInstance().isPlayingMessage(entry.messageObject) || MediaController.getInstance().isMessagePaused()) {
                                ArrayList<MessageObject> objects = new ArrayList<>();
                                // Walks the adapter from its last index down to 0, so the playlist
                                // is in reverse adapter order. Items whose audio entry throws are
                                // skipped by the inner catch instead of aborting the whole list.
                                int i = ((AudioAdapter) adapter).getItemsCount() - 1;
                                while (i > -1) {
                                    try {
                                        FeedItem playlistItem = ((AudioAdapter) adapter).getItemAt(i);
                                        objects.add(playlistItem.getAudio().getOrCreateAudioEntry(playlistItem.getTitle(), playlistItem.getVodId()).messageObject);
                                    } catch (Exception ignored) {
                                    }
                                    i--;
                                }
                                MediaController.getInstance().setPlaylist(objects, entry.messageObject, 0);
                            } else {
                                MediaController.getInstance().pauseMessage(entry.messageObject);
                            }
                        }

                    } else if (view instanceof VodBoxView) {
                        FeedItem item = ((VodBoxView) view).getVODObject();
                        // Box cells open only when they have an item and its subset flag is on;
                        // otherwise the tap is ignored.
                        if (item != null && item.isSubsetEnabled())
                            item.openItemSimple(getContext(), listener, rtl);

                    } else if (view instanceof VodActionView) {
                        ((VodActionView) view).getVODObject().openItemSimple(getContext(), listener, rtl);

                    }
                } catch (Exception ignored) {

                }

            }
        });

        // Returns false for every cell, so long presses are never consumed.
        listView.setOnItemLongClickListener(new RecyclerListView.OnItemLongClickListener() {
            @Override
            public boolean onItemClick(View view, int i) {
                try {
                    FeedItem item = null;
                    if (view instanceof VodItemView) {
                        item = ((VodItemView) view).getVODObject();
                    }
                    if (item != null && item.getActions() != null) {
                        // Looks for a "delete" action; nothing is done with it.
                        for (int j = 0; j < item.getActions().size(); j++) {
                            if (item.getActions().get(j).getAction().equals("delete")) {
                                break;
                            }
                        }
                    }

                } catch (Exception ignored) {
                }

                return false;
            }
        });
        listView.setOnScrollListener(new RecyclerView.OnScrollListener() {


            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any state other than idle, whether dragging or settling, counts as scrolling.
                isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // These totals add up every delta since construction, and neither refresh nor
                // search resets them. The pre-draw padding rule and getCurrentDX and getCurrentDY
                // read them.
                scrollDx += dx;
                scrollDy += dy;
                if (listener != null) listener.onScrolled(recyclerView, dx, dy);
                final int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                final int visibleItemCount = firstVisibleItem == RecyclerView.NO_POSITION ? 0 : Math.abs(layoutManager.findLastVisibleItemPosition() - firstVisibleItem) + 1;
                final int totalItemCount = recyclerView.getAdapter().getItemCount();

                // Asks for the next page once the visible window reaches the last two rows.
                // Example: first 10, visible 8 and total 19 give 18 > 17, so a load starts.
                // Setting loading first keeps later scroll events from sending duplicate requests
                // until the handler clears it.
                if (visibleItemCount != 0 && (firstVisibleItem + visibleItemCount > totalItemCount - 2) && !loadState.loading && !loadState.endReached[0]) {
                    loadState.loading = true;
                    loadItems();
                }
                if (searchButton != null && searchButton.getVisibility() != GONE) {
                    final View topChild = recyclerView.getChildAt(0);
                    int firstViewTop = 0;
                    if (topChild != null) {
                        firstViewTop = topChild.getTop();
                    }
                    boolean goingDown = true;
                    boolean changed = true;
                    // When the same row stays first, direction comes from how far its top moved,
                    // and moves of 1px or less are ignored. When the first row changes, direction
                    // comes from whether its index rose or fell.
                    if (lastFirstVisible == firstVisibleItem) {
                        final int topDelta = lastTop - firstViewTop;
                        goingDown = firstViewTop < lastTop;
                        changed = Math.abs(topDelta) > 1;
                    } else if (firstVisibleItem > lastFirstVisible) {
                        goingDown = true;
                    } else {
                        goingDown = false;
                    }
                    // hasScrolled is false on the first event, so that event only records
                    // lastFirstVisible and lastTop and never animates the button.
                    if (changed && hasScrolled) {
                        animateSearchButton(goingDown);
                    }
                    lastFirstVisible = firstVisibleItem;
                    lastTop = firstViewTop;
                    hasScrolled = true;
                }

            }
        });

        if (position != -1) {
            layoutManager.scrollToPositionWithOffset(position, top);
        }
        emptyView = new LinearLayout(context);
        emptyView.setOrientation(LinearLayout.VERTICAL);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(GONE);
        emptyView.setPadding(0, AndroidUtilities.dp(paddingDp), 0, 0);
        emptyView.setBackgroundColor(Theme.getColor(Theme.key_emptyBackground));
        addView(emptyView, LayoutHelper.createFrame(-1, -1));
        // Returning true consumes every touch that reaches the empty view.
        emptyView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        emptyImage = new ImageView(context);
        emptyText = new TextView(context);
        emptyText.setTextColor(Theme.getColor(Theme.key_grayText));
        emptyText.setGravity(Gravity.CENTER);
        emptyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        // The bottom padding is 128 - paddingDp dp, which lifts the text above center. Example:
        // paddingDp 56 gives 72dp; a paddingDp above 128 would give a negative value.
        emptyText.setPadding(AndroidUtilities.dp(40), 0, AndroidUtilities.dp(40), AndroidUtilities.dp(128 - paddingDp));
        emptyView.addView(emptyText, LayoutHelper.createLinear(-2, -2, Gravity.CENTER, 0, 24, 0, 0));

        loadingLayout = new LinearLayout(context);
        loadingLayout.setGravity(Gravity.CENTER);
        loadingLayout.setOrientation(LinearLayout.VERTICAL);
        loadingLayout.setVisibility(GONE);
        loadingLayout.setBackgroundColor(Theme.getColor(Theme.key_emptyBackground));
        addView(loadingLayout, LayoutHelper.createFrame(-1, -1));

        progressView = new RadialProgressView(context);
        loadingLayout.addView(progressView, LayoutHelper.createLinear(-2, -2));

        // Must come after emptyText, emptyImage, loadingLayout, listView and emptyView exist,
        // because it touches all of them. With loading set and no items, it shows the loading
        // layout.
        updateEmptyState();

        if (listener != null) listener.updateTopOffsets(true);

        // The circular background uses the view color when normal and darkenColor's version of it
        // when pressed.
        Drawable pressedDrawable = Theme.createSimpleSelectorCircleDrawable(AndroidUtilities.dp(56), (int) color, darkenColor((int) color));


        // Added after the empty and loading overlays, so the refresh layout and its list draw
        // above them. The search button added next draws above everything.
        addView(swipeRefresh, LayoutHelper.createFrame(-1, -1));

        if (searchEnabled) {
            searchButton = new ImageView(context);
            searchButton.setScaleType(ImageView.ScaleType.CENTER);
            searchButton.setBackgroundDrawable(pressedDrawable);
            searchButton.setColorFilter(new PorterDuffColorFilter(Theme.getColor(Theme.key_searchIcon), PorterDuff.Mode.MULTIPLY));
            searchButton.setImageResource(R.drawable.ic_ab_search);

            // Anchored bottom-right with a 14dp margin on the right and bottom; in right-to-left
            // locales it is mirrored to bottom-left with a 14dp left margin.
            addView(searchButton, LayoutHelper.createFrame(56, 56, (LocaleController.isRTL ? Gravity.LEFT : Gravity.RIGHT) | Gravity.BOTTOM, LocaleController.isRTL ? 14 : 0, 0, LocaleController.isRTL ? 0 : 14, 14));
            searchButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens a search screen scoped to parentId (passed as chat_id) with this
                    // view's color and direction. Without a listener, the tap does nothing.
                    Bundle args = new Bundle();
                    args.putBoolean("rtl", rtl);
                    args.putLong("color", color);
                    args.putBoolean("searching", true);
                    args.putLong("chat_id", parentId);
                    args.putString("title", LocaleController.getString("Search", R.string.Search));
                    if (listener != null) listener.onPresentFragment(new SearchFragment(args));
                }
            });
        }

        // The first load runs only after every view exists, because the localOnly path sets the
        // empty view and installs an adapter directly.
        loadItems();
    }

    /**
     * Scales each RGB channel by 0.8, truncating, and keeps alpha. Example: red 100, green 150 and
     * blue 200 become 80, 120 and 160.
     */
    public int darkenColor(int color) {
        int a = Color.alpha(color);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);

        float darkFactor = 0.8f; // 20% مظلم‌تر
        r = (int) (r * darkFactor);
        g = (int) (g * darkFactor);
        b = (int) (b * darkFactor);

        return Color.argb(a, Math.max(r, 0), Math.max(g, 0), Math.max(b, 0));
    }


    /**
     * Returns early when the button is already in the requested state, so repeated scroll events
     * do not restart the animation. Hiding slides it 100dp down over 300 ms and turns off clicks
     * at the start, not when the slide ends.
     */
    private void animateSearchButton(boolean hide) {
        if (searchHidden == hide) {
            return;
        }
        searchHidden = hide;
        ObjectAnimator animator = ObjectAnimator.ofFloat(searchButton, "translationY", searchHidden ? AndroidUtilities.dp(100) : 0).setDuration(300);
        animator.setInterpolator(interpolator);
        searchButton.setClickable(!hide);
        animator.start();
    }


    /**
     * Each call installs a new GridLayoutManager and a new decoration, so the previous scroll
     * position is lost. layoutManager, typed as LinearLayoutManager, holds the grid, which the
     * scroll code relies on.
     */
    private void setAdapterWithSpan(RecyclerListView.SelectionAdapter adapter, int span) {

        layoutManager = new GridLayoutManager(getContext(), span);
        listView.setLayoutManager(layoutManager);

        // The old decoration is removed first; otherwise offsets would stack up on each adapter
        // change.
        if (itemDecoration != null) listView.removeItemDecoration(itemDecoration);

        itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                RecyclerListView.Holder holder = (RecyclerListView.Holder) parent.getChildViewHolder(view);
                if (holder != null) {
                    int position = holder.getAdapterPosition();
                    // Inner columns get 4dp on each side, with none on the outer edges. Example:
                    // span 3 gives position 0 left 0 and right 4dp, position 1 4dp both sides,
                    // position 2 left 4dp and right 0. A position of -1 gets 4dp on both sides,
                    // since -1 % span is -1.
                    outRect.left = position % span == 0 ? 0 : AndroidUtilities.dp(4);
                    outRect.right = position % span == span - 1 ? 0 : AndroidUtilities.dp(4);
                } else {
                    outRect.left = AndroidUtilities.dp(4);
                    outRect.right = AndroidUtilities.dp(4);
                }
            }
        };
        listView.addItemDecoration(itemDecoration);

        listView.setAdapter(adapter);

    }

    /**
     * A query takes priority over localOnly. Each network request carries a pre-incremented
     * requestCount, so the first after a reset is 1. The local path sends nothing: it hides the
     * loading layout and shows an empty single-column link list.
     */
    private void loadItems() {
        if (query != null) {
            VodLoader.getInstance().search(currentAccount, ++requestCount, parentId, classGuid, query);
        } else if (!localOnly) {
            VodLoader.getInstance().load(currentAccount, ++requestCount, parentId, classGuid);
        } else {
            if (loadingLayout != null) loadingLayout.setVisibility(GONE);
            if (listView != null && listView.getEmptyView() == null) {
                listView.setEmptyView(emptyView);
            }
            setAdapterWithSpan(new LinkAdapter(getContext(), color, 1), 1);
        }

    }

    /**
     * Fixed at construction, so adding and removing the observer always use the same account even
     * if the selected account changes later.
     */
    protected int currentAccount = UserConfig.selectedAccount;
    private int requestCount = 0;
    private HashMap[] caches = new HashMap[]{new HashMap<>(), new HashMap<>()};
    protected ChatFull chatFull = null;
    private long dialogId;
    private int classGuid;
    /**
     * Shared with whichever adapter is current: setVodAdapter appends to it and passes it to the
     * adapter's constructor or updateState. Refresh and search replace it with a new object.
     */
    private VodPageState loadState;
    /**
     * Top inset in dp; it sets the list's top padding, the refresh spinner offset and the empty
     * text's bottom padding.
     */
    private int paddingDp;
    private FeedCallback listener;
    private long parentId;
    private boolean rtl;
    /**
     * Every constructor overwrites this default.
     */
    private long color = PlaceholderColors.forId(5L, null);

    private RecyclerListView listView;
    private SwipeRefreshLayout swipeRefresh;
    private ImageView emptyImage;
    private TextView emptyText;
    private RecyclerListView.SelectionAdapter adapter;
    private LinearLayoutManager layoutManager;
    private RecyclerView.ItemDecoration itemDecoration;

    private LinearLayout loadingLayout;
    private LinearLayout emptyView;
    private RadialProgressView progressView;


    private boolean isScrolling;

    private boolean searchEnabled;
    private ImageView searchButton;
    private final AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
    private boolean searchHidden;
    /**
     * lastFirstVisible and lastTop hold the previous scroll sample that the search-button
     * direction logic compares against.
     */
    private int lastFirstVisible;
    private int lastTop;
    private boolean hasScrolled;
    private ItemType vodCategory;
    /**
     * Once set by search, loadItems sends search requests instead of feed loads; search(null)
     * switches back to the feed.
     */
    private String query;
    private boolean localOnly;


    /**
     * The first page creates an adapter of the class its type maps to, using the page's column
     * count as the grid span. Later pages append to loadState and call updateState on the existing
     * adapter. Any exception drops the page silently.
     */
    private void setVodAdapter(PagedResponse response) {
        try {
            vodCategory = response.getType();

            switch (response.getType()) {
                case Audio: {
                    int i = 0;
                    while (i < response.getResults().size()) {
                        FeedItem item = response.getResults().get(i);
                        loadState.items.add(item);
                        i++;
                    }
                    if (adapter != null) {
                        ((AudioAdapter) adapter).updateState(loadState);
                        if (listener != null) listener.updateTopOffsets(true);
                    } else {
                        adapter = new AudioAdapter(getContext(), loadState, response.getColumns(), rtl, color);
                        setAdapterWithSpan(adapter, response.getColumns());
                    }
                    break;
                }
                // Link, Live and VODItem pages all share LinkAdapter.
                case link:
                case Live:
                case VODItem: {
                    int i = 0;
                    while (i < response.getResults().size()) {
                        FeedItem item = response.getResults().get(i);
                        loadState.items.add(item);
                        i++;
                    }
                    if (adapter != null) {
                        ((LinkAdapter) adapter).updateState(loadState);
                        if (listener != null) listener.updateTopOffsets(true);
                    } else {
                        adapter = new LinkAdapter(getContext(), loadState, color, response.getColumns());
                        setAdapterWithSpan(adapter, response.getColumns());
                    }
                    break;
                }
                case Box: {
                    int i = 0;
                    while (i < response.getResults().size()) {
                        FeedItem item = response.getResults().get(i);
                        loadState.items.add(item);
                        i++;
                    }
                    if (adapter != null) {
                        ((BoxAdapter) adapter).updateState(loadState);
                        if (listener != null) listener.updateTopOffsets(true);
                    } else {
                        adapter = new BoxAdapter(getContext(), loadState, listener, color, rtl);
                        // BoxAdapter is not given the column count, but the grid span still comes
                        // from the response.
                        setAdapterWithSpan(adapter, response.getColumns());
                    }
                    break;
                }
                case Video: {
                    // Only the low 32 bits of parentId are compared with zero here.
                    boolean inbox = (int) parentId == 0;
                    int i = 0;
                    while (i < response.getResults().size()) {
                        FeedItem item = response.getResults().get(i);
                        // Video items go through addItem with flags instead of a plain append to
                        // items, unlike the other types.
                        loadState.addItem(item, true, inbox);
                        i++;
                    }

                    if (adapter != null) {
                        ((VideoAdapter) adapter).updateState(loadState);
                        if (listener != null) listener.updateTopOffsets(true);
                    } else {
                        adapter = new VideoAdapter(getContext(), loadState, response.getColumns(), rtl);
                        setAdapterWithSpan(adapter, response.getColumns());
                    }
                    break;
                }
            }


        } catch (
                Exception ignored) {
        }

    }

    /**
     * Resets the no-result text and the padding every time. The loading layout shows only while a
     * load is pending and both items and groupedItems are empty; otherwise the list gets
     * emptyView. Resetting the bottom padding to 4dp rearms the pre-draw padding rule.
     */
    private void updateEmptyState() {
        emptyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        emptyImage.setVisibility(VISIBLE);
        emptyText.setText(LocaleController.getString("NoResult", R.string.NoResult));

        if (loadState.loading && loadState.items.isEmpty() && loadState.groupedItems.isEmpty()) {
            loadingLayout.setVisibility(VISIBLE);
            listView.setEmptyView(null);
            emptyView.setVisibility(GONE);
        } else {
            loadingLayout.setVisibility(GONE);
            listView.setEmptyView(emptyView);
        }
        listView.setVisibility(VISIBLE);
        listView.setPadding(0, AndroidUtilities.dp(paddingDp), 0, AndroidUtilities.dp(4));
    }

    /**
     * The owner must call this; no lifecycle callback here removes the observer.
     */
    public void removeNotificationObserver() {
        NotificationCenter.getInstance(currentAccount).removeObserver(this, NotificationCenter.VODItemsLoaded);
    }

    /**
     * Restarts the list from scratch for the given query: new guid, new counter, new state and the
     * loading overlay. An empty single-column link list is installed until results arrive.
     */
    public void search(String query) {
        this.query = query;
        // Cleared so the first result page builds a fresh adapter instead of updating the one used
        // for the previous results.
        adapter = null;
        setAdapterWithSpan(new LinkAdapter(getContext(), color, 1), 1);

        loadingLayout.setVisibility(View.VISIBLE);
        listView.setEmptyView(null);
        emptyView.setVisibility(View.GONE);
        classGuid = ConnectionsManager.generateClassGuid();
        requestCount = 0;
        loadState = new VodPageState();
        loadState.maxIds[0] = parentId == 0 ? Long.MIN_VALUE : Long.MAX_VALUE;
        if (dialogId != 0 && chatFull != null) {
            loadState.maxIds[1] = chatFull.max_message_id;
            loadState.endReached[1] = false;
        }
        loadState.loading = true;
        loadItems();
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        // Stops the refresh spinner on every notification, even one with another id or another
        // instance's guid.
        if (swipeRefresh != null) swipeRefresh.setRefreshing(false);

        if (id == NotificationCenter.VODItemsLoaded) {
            try {
                // Expected arguments: [0] source id as long, [1] PagedResponse or null, [2]
                // classGuid as int, [3] a Boolean flag. A mismatched type throws and is swallowed
                // by the catch.
                long sourceId = (long) args[0];
                // Each instance gets its own classGuid, and a new one on each refresh or search, so
                // pages requested by other instances or before the reset are ignored here.
                if ((int) args[2] != classGuid) return;

                // When the flag is true outside a search, only the loading flag is cleared and the
                // page is discarded; while searching, the flag is ignored.
                if ((Boolean) args[3] && query == null) {
                    loadState.loading = false;
                    isScrolling = true;
                    return;
                } else {
                    loadState.loading = false;
                }

                PagedResponse response = (PagedResponse) args[1];

                // A response for parentId moves cursor slot 0; any other source id moves slot 1. A
                // null next link marks that slot as finished.
                int idx = sourceId == parentId ? 0 : 1;
                isScrolling = true;

                if (loadingLayout != null) {
                    loadingLayout.setVisibility(GONE);
                }

                if (listView != null && listView.getEmptyView() == null) {
                    listView.setEmptyView(emptyView);
                }

                if (response != null) {
                    // Computed before setVodAdapter, so the slot's end flag is updated even if
                    // building the adapter then throws.
                    loadState.endReached[idx] = response.getNext() == null;
                    setVodAdapter(response);
                } else {
                    // A null response leaves the end flags untouched, so scrolling can request the
                    // same source again. It only redraws the current adapter, or installs an empty
                    // link list if there is none.
                    if (listView.getAdapter() != null) {
                        listView.getAdapter().notifyDataSetChanged();
                    } else {
                        setAdapterWithSpan(new LinkAdapter(getContext(), color, 1), 1);
                    }
                }


            } catch (Exception ignored) {
            }

        }
    }


    /**
     * Changes after each refresh and search, so callers should not cache it.
     */
    public int getClassGuid() {
        return classGuid;
    }

    private int scrollDx = 0;
    private int scrollDy = 0;

    public int getCurrentDX() {
        return scrollDx;
    }

    public int getCurrentDY() {
        return scrollDy;
    }

    public RecyclerListView getListView() {
        return listView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (listView != null) {
            // One-shot listener that removes itself on the next pre-draw and lets that frame draw
            // unchanged.
            listView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    listView.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            });
        }

        if (searchButton != null) {
            // One-shot listener that reapplies the search button's offset after the new layout, so
            // a hidden button stays 100dp down and stays unclickable.
            searchButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    searchButton.setTranslationY(searchHidden ? AndroidUtilities.dp(100) : 0);
                    searchButton.setClickable(!searchHidden);
                    if (searchButton != null) {
                        searchButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Takes parentId and color from the feed item; localOnly stays false, so the first load goes
     * to VodLoader.
     */
    public VodListView(Context context, FeedItem feedItem, int paddingDp, FeedCallback vodListener, boolean searchEnabled, boolean rtl) {
        super(context);
        ConnectionsManager.getInstance(currentAccount);
        // classGuid tags every request so the notification handler can pick out this instance's
        // pages. Refresh and search take a new one.
        classGuid = ConnectionsManager.generateClassGuid();
        loadState = new VodPageState();
        this.paddingDp = paddingDp;
        listener = vodListener;
        this.rtl = rtl;
        parentId = feedItem.getVodId();
        color = feedItem.getColorOrDefault();
        this.searchEnabled = searchEnabled;

        initViews(context);
    }

    /**
     * Same as the feed-item constructor, but with parentId and color given directly.
     */
    public VodListView(Context context, long parentId, int paddingDp, FeedCallback vodListener, long color, boolean searchEnabled, boolean rtl) {
        super(context);
        ConnectionsManager.getInstance(currentAccount);
        classGuid = ConnectionsManager.generateClassGuid();
        loadState = new VodPageState();
        this.paddingDp = paddingDp;
        listener = vodListener;
        this.rtl = rtl;
        this.parentId = parentId;
        this.color = color;
        this.searchEnabled = searchEnabled;

        initViews(context);
    }

    public VodListView(Context context, long parentId, int paddingDp, FeedCallback vodListener, long color, boolean searchEnabled, boolean rtl, boolean localOnly) {
        super(context);
        ConnectionsManager.getInstance(currentAccount);
        classGuid = ConnectionsManager.generateClassGuid();
        loadState = new VodPageState();
        this.paddingDp = paddingDp;
        listener = vodListener;
        this.rtl = rtl;
        this.parentId = parentId;
        this.color = color;
        this.searchEnabled = searchEnabled;
        // Set before initViews, so its first loadItems takes the local path and never calls
        // VodLoader.
        this.localOnly = localOnly;
        initViews(context);
    }

}
