/*
 * Lets the lifecycle library call AppOpenManager through a fixed method instead of looking up
 * annotated handlers. callMethods runs for each event, and the catch-all pass flagged by onAny is
 * dropped because the manager has no handler for it.
 */
package org.telegram.CustomPackage.Ad.AdMobAppOpenAd;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Lifecycle adapter for AppOpenManager.
 * <p>
 * Forwards ON_START events to {@link AppOpenManager#onMoveToForeground()}.
 */
public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    final AppOpenManager appOpenManager;

    AppOpenManager_LifecycleAdapter(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    @Override
    public void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return; // ignore ON_ANY events
        }
        if (event == Lifecycle.Event.ON_START) {
            // With a logger present, the call runs only if the logger approves this name with call
            // type 1, which keeps it from running twice for one event; without a logger it always
            // runs.
            if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
                appOpenManager.onMoveToForeground();
            }
        }

    }
}
