/*
 * Shows an app-open ad when the app process comes to the foreground, no more than once per
 * configured interval. The constructor reads the ad configuration, registers for activity and
 * process lifecycle callbacks and builds one AppOpenAdItem per ad unit id. Activity callbacks
 * track the current activity, ON_START calls tryShowAd, and items report a shown ad through
 * markShown, which saves the time in the stored user config.
 */
package org.telegram.CustomPackage.Ad.AdMobAppOpenAdd;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.MobileAds;
import com.telvetec.Models.AppOpenAdConfig;
import com.telvetec.Models.UserConfig;

import app.storage.SettingsStore;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.tgnet.ConnectionsManager;

public class AppOpenItemManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks, AppOpenCallback {

    private static volatile AppOpenItemManager instance;
    private UserConfig userConfig;
    private AppOpenAdConfig config;
    private ApplicationLoader loader;
    private Activity activity;
    private List<AppOpenAdItem> items = new ArrayList<>();

    /**
     * If the user config, its ad config or the ad unit list is missing, the constructor returns
     * before registering anything, so items stays empty and tryShowAd does nothing.
     */
    public AppOpenItemManager(ApplicationLoader application) {
        userConfig = SettingsStore.getInstance().getUserConfig();
        if (userConfig == null)
            return;
        config = userConfig.getAppOpenAdConfig();
        if (config == null || config.getAdUnitIds() == null)
            return;
        MobileAds.initialize(ApplicationLoader.applicationContext, initializationStatus -> {
        });
        loader = application;
        application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        for (String adUnitId : config.getAdUnitIds()) {
            AppOpenAdItem appOpenAdItem = new AppOpenAdItem(adUnitId, this);
            items.add(appOpenAdItem);
        }
    }

    /**
     * Double-checked locking on the volatile field creates a single instance; the application
     * argument is used only on the first call.
     */
    public static AppOpenItemManager getInstance(ApplicationLoader application) {
        AppOpenItemManager localInstance = instance;
        if (localInstance == null) {
            synchronized (AppOpenItemManager.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new AppOpenItemManager(application);
                }
            }
        }
        return localInstance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared whenever any activity is destroyed, so the items receive a null activity until
        // another activity starts or resumes.
        this.activity = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        tryShowAd();
    }

    @Override
    public void markShown() {
        // Reloads the user config from the store instead of reusing the field, then replaces
        // config so the next tryShowAd sees the new time.
        userConfig = SettingsStore.getInstance().getUserConfig();
        if (userConfig == null || userConfig.getAppOpenAdConfig() == null)
            return;
        config = userConfig.getAppOpenAdConfig();
        // The current time is multiplied by 1000 to match the millisecond scale that tryShowAd
        // compares against.
        config.setLastShownTime(ConnectionsManager.getInstance(0).getCurrentTime() * 1000L);
        SettingsStore.getInstance().saveUserConfig(userConfig);

    }

    public void tryShowAd() {
        // Skips while lastShownTime plus the interval is still ahead of now. For example, a last
        // show at 1,000,000 ms with a 3,600,000 ms interval gives 4,600,000, which exceeds a
        // current time of 2,000 × 1000 = 2,000,000, so no ad is tried.
        if (config != null && config.getLastShownTime() + config.getIntervalMillis() > (ConnectionsManager.getInstance(0).getCurrentTime() * 1000L))
            return;
        // Items are tried in ad unit order, and the loop stops at the first one whose show returns
        // true.
        for (AppOpenAdItem item : items) {
            if (item.show(activity))
                break;
        }
    }
}
