/*
 * Measures which registered ad views are on screen and hands the results to EventSender. start
 * posts a flush on the main looper and repeats it every 200 ms. Each flush resets the view count
 * and start time, and asks ViewScanner to sort the active sessions into visible and hidden ids. It
 * then sends each hidden ad on its own and walks the visible view tree through ViewDataBuilder,
 * passing this tracker as the listener for onViewability. The scanner's maps are filled by scan
 * and emptied by clear at the end of each pass, so scan must run before any onViewability or
 * attach call in that pass.
 */
package app.viewability;

import app.publish.TaskExecutor;
import app.util.JsonUtils;
import app.util.TimeUtils;
import app.util.ViewHelper;
import app.viewdata.ViewDataBuilder;
import app.viewdata.ViewDataBuilderFactory;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.C_2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class ImpressionTracker implements ViewDataBuilder.ViewabilityListener {

    /**
     * Created eagerly; getInstance always returns this object.
     */
    private static ImpressionTracker instance = new ImpressionTracker();
    /**
     * Used only by stop to run sendPending on the main thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private static final Runnable flushTask = new Runnable() {
        @Override
        public final void run() {
            ImpressionTracker.getInstance().flush();
        }
    };
    // re-posts the flush and itself every 200 ms while polling is active
    private static final Runnable pollTask = new Runnable() {
        @Override
        public final void run() {
            if (ImpressionTracker.pollHandler != null) {
                ImpressionTracker.pollHandler.post(ImpressionTracker.flushTask);
                ImpressionTracker.pollHandler.postDelayed(ImpressionTracker.pollTask, 200L);
            }
        }
    };
    /**
     * Non-null means polling is on. pollTask checks it, so once removePolling sets it to null no
     * further flush or repost is queued.
     */
    private static Handler pollHandler = null;
    private ViewDataBuilderFactory builderFactory;
    private List pending;
    private EventSender sender;
    /**
     * Set by reset at the start of each flush; drainElapsed subtracts it from the current time.
     */
    private long startTime;
    private ViewScanner scanner;
    /**
     * Counts the views accepted by onViewability in the current pass, ad views included; reset to
     * 0 each flush.
     */
    private int viewCount;


    ImpressionTracker() {
        pending = new ArrayList();
        scanner = new ViewScanner();
        builderFactory = new ViewDataBuilderFactory();
        sender = new EventSender(new TaskExecutor());
    }

    private void drainPending(long elapsed) {
        if (pending.size() > 0) {
            Iterator iterator = pending.iterator();

            if (iterator.hasNext()) {
                C_2.a(iterator.next());
                TimeUnit.NANOSECONDS.toMillis(elapsed);
                throw null;
            }
        }

    }

    private void dispatchView(View parent, ViewDataBuilder builder, JSONObject metadata, ViewPosition position) {
        // The flag tells the builder whether the view lies on the parent chain of a visible ad
        // view; flushImpressions passes null as the root.
        builder.walkChildren(parent, metadata, this, position == ViewPosition.PARENT_VIEW);
    }


    // adds the view data of a hidden ad together with the reason it is not visible
    private void attachAdId(String adId, View view, JSONObject params) {
        ViewDataBuilder builder = builderFactory.getSingleViewBuilder();
        String reason = scanner.getReason(adId);

        if (reason != null) {

            JSONObject viewData = builder.createViewData(view);

            JsonUtils.setAdSessionId(viewData, adId);

            JsonUtils.setNotVisibleReason(viewData, reason);

            JsonUtils.addChildView(params, viewData);
        }
    }

    // tags the view data with the ad id if the view is an ad view
    private boolean attachViewId(View view, JSONObject status) {
        String adId = scanner.popAdId(view);

        if (adId != null) {
            JsonUtils.setAdSessionId(status, adId);

            scanner.setObstructed();
            return true;
        }
        return false;
    }

    private void attachViewInfo(View view, JSONObject obj) {
        ViewScanner.ViewInfo info = scanner.removeViewInfo(view);
        if (info != null) JsonUtils.addViewInfo(obj, info);

    }

    public static ImpressionTracker getInstance() {
        return instance;
    }

    private void flush() {
        // reset runs first so the elapsed time covers only this pass.
        reset();
        flushImpressions();
        drainElapsed();
    }

    private void reset() {
        viewCount = 0;
        startTime = TimeUtils.currentTime();
    }

    private void drainElapsed() {
        // For example, a start time of 1000 and a current time of 1015 give an elapsed value of
        // 15.
        long elapsed = TimeUtils.currentTime() - startTime;
        drainPending(elapsed);
    }


    private void startPolling() {
        // keep one instance of the polling handler
        if (pollHandler == null) {
            pollHandler = new Handler(Looper.getMainLooper());
            pollHandler.post(flushTask);
            pollHandler.postDelayed(pollTask, 200L);
        }
    }

    private void removePolling() {
        if (pollHandler != null) {
            pollHandler.removeCallbacks(pollTask);
            pollHandler = null;
        }
    }


    @Override
    public void onViewability(View view, ViewDataBuilder dataBuilder, JSONObject defParams) {
        // bail out if the item is not displayed on screen
        if (!ViewHelper.isVisible(view)) return;

        ViewPosition position = scanner.getViewState(view);

        if (position == ViewPosition.UNDERLYING_VIEW) return;

        JSONObject viewData = dataBuilder.createViewData(view);

        JsonUtils.addChildView(defParams, viewData);

        // ad views are not walked further
        if (!attachViewId(view, viewData)) {

            attachViewInfo(view, viewData);

            dispatchView(view, dataBuilder, viewData, position);
        }

        viewCount++;
    }


    public void start() {
        // Calling it again is harmless, because startPolling does nothing while pollHandler is
        // set.
        startPolling();
    }

    public void stop() {
        // The pending list is cleared and sendPending is posted to the main thread even if polling
        // was never started.
        stopPolling();

        pending.clear();

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                sender.sendPending();
            }
        });
    }

    public void stopPolling() {
        removePolling();
    }


    void flushImpressions() {
        // scan everything every flush
        scanner.scan();
        // One timestamp, taken after scanning, is shared by every send in this pass.
        long then = TimeUtils.currentTime();

        ViewDataBuilder dataBuilder = builderFactory.getTreeBuilder();

        int numHidden = scanner.getHiddenIds().size();

        if (numHidden > 0) {
            // each hidden ad is sent in its own object
            Iterator iterator = scanner.getHiddenIds().iterator();


            while (iterator.hasNext()) {
                String adId = (String) iterator.next();

                // Passing null builds an empty root object for one ad.
                JSONObject params = dataBuilder.createViewData(null);

                // Null for ads hidden for "noAdView", since the scanner stores a view only for
                // hidden ads that have one.
                View v = scanner.getViewForUnit(adId);

                attachAdId(adId, v, params);

                JsonUtils.finalizeViewData(params);
                // The id set holds just this ad, to match its own payload.
                HashSet ids = new HashSet();
                ids.add(adId);

                sender.sendHidden(params, ids, then);

            }
        }

        // When nothing is visible, sendPending is sent in place of a visible payload.
        if (scanner.getVisibleIds().size() > 0) {
            JSONObject visibleData = dataBuilder.createViewData(null);

            dispatchView(null, dataBuilder, visibleData, ViewPosition.PARENT_VIEW);

            JsonUtils.finalizeViewData(visibleData);
            // send impressions
            sender.sendVisible(visibleData, scanner.getVisibleIds(), then);
        } else {
            sender.sendPending();
        }
        // Empties every scanner map and the obstructed flag, so the next pass starts from nothing.
        scanner.clear();
    }


}
