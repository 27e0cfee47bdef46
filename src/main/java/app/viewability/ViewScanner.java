/*
 * Builds, for one measurement pass, the sets of visible and hidden active ad sessions, plus lookup
 * maps that the tracker reads while walking views. scan fills them from the active items of
 * ObserverRegistry. popAdId and removeViewInfo delete entries as they are matched, so each view is
 * tagged once per pass, and clear empties everything, including the obstructed flag.
 * getBlockReason records the full parent chain of each visible ad view, and getViewState uses that
 * chain to classify other views.
 */
package app.viewability;

import app.adsession.AdSession;
import app.session.ObserverRegistry;
import app.session.ViewTarget;
import app.util.ViewHelper;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class ViewScanner {

    /**
     * Maps each visible ad's view to its session id; popAdId removes entries as they are matched.
     */
    private final HashMap viewToAdId = new HashMap();

    /**
     * Maps each target view to a ViewInfo listing every session id that named it.
     */
    private final HashMap viewToInfo = new HashMap();

    /**
     * Filled only for hidden ads that have a view.
     */
    private final HashMap unitToView = new HashMap();

    /**
     * All views from each visible ad view up to the root, merged across ads.
     */
    private final HashSet parentViews = new HashSet();

    private final HashSet visibleIds = new HashSet();
    private final HashSet hiddenIds = new HashSet();

    // ad id -> reason the ad is not visible
    private final HashMap unitReasons = new HashMap();
    /**
     * Set once the first ad view is tagged in a pass; after that, getViewState classifies views
     * outside the parent chain as obstructions.
     */
    private boolean obstructed;


    /**
     * Called only for visible sessions, from scan.
     */
    private void addViewsFrom(AdSession session) {
        Iterator iterator = session.getViewTargets().iterator();

        while (iterator.hasNext()) {
            addView((ViewTarget) iterator.next(), session);
        }
    }

    // registers the session's ad id for the target's view, merging ids of a shared view
    private void addView(ViewTarget target, AdSession session) {

        View targetView = (View) target.getViewHolder().get();

        // A target whose held view is null is skipped.
        if (targetView != null) {

            ViewScanner.ViewInfo viewInfo = (ViewScanner.ViewInfo) viewToInfo.get(targetView);

            // For example, two sessions that target the same view give one ViewInfo with ids [a,
            // b], in scan order.
            if (viewInfo != null)
                viewInfo.addId(session.getAdSessionId());
            else
                viewToInfo.put(targetView, new ViewScanner.ViewInfo(target, session.getAdSessionId()));

        }
    }

    // returns why the view is not visible, or null after recording its parent chain
    private String getBlockReason(View view) {

        // Window focus is checked first, and without it no parent is walked.
        if (!view.hasWindowFocus()) {
            return "noWindowFocus";
        } else {
            HashSet result = new HashSet();

            // The walk returns the first hidden reason it finds, and the chain is kept only if
            // every view passes. For example, ad, frame and root all passing adds three views,
            // while a failure at the frame adds none.
            while (view != null) {

                String reason = ViewHelper.getHiddenReason(view);

                if (reason != null)
                    return reason;

                result.add(view);

                // The walk ends at the first parent that is not a View.
                view = view.getParent() instanceof View ? (View) view.getParent() : null;
            }

            parentViews.addAll(result);

            return null;
        }
    }

    public String popAdId(View view) {

        // Skips the lookup when no ad views are left in this pass.
        if (viewToAdId.size() == 0) {
            return null;
        } else {
            String adId = (String) viewToAdId.get(view);

            // Removal means the same ad view is tagged at most once per pass.
            if (adId != null) viewToAdId.remove(view);

            return adId;
        }
    }

    public String getReason(String adId) {
        return (String) unitReasons.get(adId);
    }

    public HashSet getVisibleIds() {
        return visibleIds;
    }

    public ViewScanner.ViewInfo removeViewInfo(View view) {
        ViewScanner.ViewInfo info = (ViewScanner.ViewInfo) viewToInfo.get(view);

        if (info != null) viewToInfo.remove(view);

        return info;
    }

    public View getViewForUnit(String adId) {
        return (View) unitToView.get(adId);
    }

    public HashSet getHiddenIds() {
        return hiddenIds;
    }


    public ViewPosition getViewState(View view) {
        // Membership of the parent chain outranks the obstructed flag.
        if (parentViews.contains(view))
            return ViewPosition.PARENT_VIEW;
        else if (obstructed) return ViewPosition.OBSTRUCTION_VIEW;

        return ViewPosition.UNDERLYING_VIEW;
    }

    // sorts the active sessions into visible and hidden ads
    public void scan() {
        ObserverRegistry registry = ObserverRegistry.getInstance();

        // With no registry, the scan leaves every set empty.
        if (registry != null) {
            Iterator iterator = registry.getActiveItems().iterator();

            while (iterator.hasNext()) {
                AdSession session = (AdSession) iterator.next();

                View view = session.getAdView();

                // Inactive sessions go into neither set.
                if (session.isActive()) {
                    String adId = session.getAdSessionId();

                    if (view != null) {

                        String reason = getBlockReason(view);

                        if (reason == null) {
                            visibleIds.add(adId);
                            // If two visible sessions share one ad view, the later put replaces
                            // the earlier id.
                            viewToAdId.put(view, adId);

                            addViewsFrom(session);
                        } else {
                            hiddenIds.add(adId);
                            unitToView.put(adId, view);
                            unitReasons.put(adId, reason);
                        }
                    } else {
                        // Sessions without an ad view are hidden with the reason "noAdView" and
                        // get no unitToView entry.
                        hiddenIds.add(adId);
                        unitReasons.put(adId, "noAdView");
                    }
                }
            }
        }
    }

    public void clear() {
        viewToAdId.clear();
        viewToInfo.clear();
        unitToView.clear();
        parentViews.clear();
        visibleIds.clear();
        hiddenIds.clear();
        unitReasons.clear();
        obstructed = false;
    }


    public void setObstructed() {
        obstructed = true;
    }

    /**
     * Pairs a ViewTarget with the ids of every session that named its view; the ArrayList keeps
     * the order in which ids were added and allows duplicates.
     */
    public static class ViewInfo {

        private final ArrayList ids;
        private final ViewTarget view;

        public ViewInfo(ViewTarget view, String adId) {
            ids = new ArrayList();
            this.view = view;
            addId(adId);
        }

        public ViewTarget getView() {
            return view;
        }

        public void addId(String adId) {
            ids.add(adId);
        }

        public ArrayList getIds() {
            // Returns the list itself, so changes made by callers reach this ViewInfo.
            return ids;
        }
    }


}
