/*
 * Coordinates app-open ads across several networks as a process-wide singleton. Setup reads the
 * in-app ad settings, builds one provider per rule in rule order, and registers for activity and
 * process lifecycle events. The activity callbacks track LaunchActivity and whether it is visible
 * or was just created. When the process starts, those flags decide whether showAppOpenAd runs its
 * chain of sources. Loading and showing both wait until the show period since the last recorded
 * show has passed, and each successful show stores a new last open time in the settings.
 */
package org.telegram.CustomPackage.Ad.AdMobAppOpenAd;

import app.ads.AdConfig;

import ads.appopen.YandexAppOpenAdLoader;

import app.ads.AdFileCache;

import app.ads3.BigoSplashAd;

import app.ads4.LiftoffAppOpenAd;

import app.ads6.PangleAppOpenAd;

import ads.mediation.AppOpenAdController;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.telvetec.Models.InAppAdConfig;
import com.telvetec.Models.AppOpenAdRule;
import com.telvetec.Models.AppOpenAdConfig;
import com.telvetec.AppSettings;

import java.util.ArrayList;
import java.util.List;

import org.telegram.CustomPackage.Ad.FullScreenAd.FullScreenAdManager;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.ui.LaunchActivity;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks, AppOpenAdProvider.AdShownListener {

    /**
     * volatile, so the double-checked lock in getInstance never hands out a partly built instance.
     */
    private static volatile AppOpenManager instance = null;
    /**
     * Set from whether the most recently created or resumed activity is LaunchActivity, and
     * cleared when LaunchActivity is destroyed; gates onMoveToForeground.
     */
    private boolean activityVisible;
    private LaunchActivity launchActivity;
    /**
     * True from LaunchActivity's creation until the next resume of any activity, which marks a
     * start that created the launch screen.
     */
    private boolean activityCreated;
    private ApplicationLoader applicationLoader;
    private InAppAdConfig adSettings;
    private AppOpenAdConfig appOpenAdConfig;
    /**
     * Kept in rule order, which is the order showAppOpenAd tries them in.
     */
    private List<AppOpenAdProvider> adProviders = new ArrayList<>();

    public AppOpenManager(ApplicationLoader applicationLoader) {
        setupAdProviders(applicationLoader);
    }

    /**
     * True once the show period since the last open has passed: with lastOpenTime 1000 and
     * showPeriod 600, ads are allowed once the clock exceeds 1600. Returns false when there is no
     * config, which blocks all ads.
     */
    private boolean isShowPeriodOver() {
        long currentTime = ConnectionsManager.getInstance(0).getCurrentTimeMillis();
        return appOpenAdConfig != null && currentTime > appOpenAdConfig.getLastOpenTime() + appOpenAdConfig.getShowPeriod();
    }

    public static AppOpenManager getInstance(ApplicationLoader applicationLoader) {
        // Only the first call builds the instance; later calls ignore their argument and return
        // the existing one.
        if (instance == null) {
            synchronized (AppOpenManager.class) {
                if (instance == null) {
                    instance = new AppOpenManager(applicationLoader);
                }
            }
        }
        return instance;
    }

    private void setupAdProviders(ApplicationLoader applicationLoader) {
        this.applicationLoader = applicationLoader;
        adSettings = AppSettings.getInstance().getInAppAdConfig();
        // On the first setup, each early return leaves the list empty and registers no callbacks.
        if (adSettings == null || applicationLoader == null || !AdConfig.getInstance().isEnabled()) {
            return;
        }

        appOpenAdConfig = adSettings.getAppOpenConfig();
        if (appOpenAdConfig == null || appOpenAdConfig.getAppOpenRules() == null) {
            return;
        }

        this.applicationLoader.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        for (AppOpenAdRule adRule : appOpenAdConfig.getAppOpenRules()) {
            // The rule's network number is an index into AdNetwork: 2 selects Liftoff, and 6 or
            // more is skipped. Reordering the enum changes which network each stored rule maps to.
            if (adRule.getNetwork() >= AdNetwork.values().length) continue;
            AdNetwork adNetwork = AdNetwork.values()[adRule.getNetwork()];
            AppOpenAdProvider appOpenAdProvider = null;

            switch (adNetwork) {
                case AdMob:
                    appOpenAdProvider = new AdMobAppOpenAdProvider(adRule, this);
                    break;
                case Yandex:
                    appOpenAdProvider = new YandexAppOpenAdLoader(adRule, this);
                    break;
                case Liftoff:
                    appOpenAdProvider = new LiftoffAppOpenAd(adRule, this);
                    break;
                case AppLovin:
                    appOpenAdProvider = new AppOpenAdController(adRule, this);
                    break;
                case Pangle:
                    appOpenAdProvider = new PangleAppOpenAd(adRule, this);
                    break;
                case BigoSplash:
                    appOpenAdProvider = new BigoSplashAd(adRule, this);
                    break;
            }

            if (appOpenAdProvider != null) {
                adProviders.add(appOpenAdProvider);
            }
        }
    }

    /**
     * Rebuilds providers from current settings. Does nothing before the first getInstance. The
     * activity callbacks are registered again only if the settings still allow it.
     */
    public static void reset() {
        if (instance == null) return;
        if (instance.applicationLoader != null) {
            // setupAdProviders registers the activity callbacks again, so unregistering first
            // keeps each event from arriving twice.
            instance.applicationLoader.unregisterActivityLifecycleCallbacks(instance);
        }
        // A new list replaces the old one, so the old providers are no longer loaded or shown.
        instance.adProviders = new ArrayList<>();
        instance.setupAdProviders(instance.applicationLoader);
    }

    public void loadAds() {
        // Loads are also skipped inside the show period, so no ad is fetched while none could be
        // shown.
        if (!isShowPeriodOver()) return;
        for (AppOpenAdProvider adProvider : adProviders) {
            // The flag passed to isAllowed is whether this rule's network is AdMob.
            if (AdConfig.getInstance().isAllowed(adProvider.getConfig().getNetwork() == AdNetwork.AdMob.ordinal()))
                adProvider.loadAd();
        }
    }

    public void showAppOpenAd() {
        if (!isShowPeriodOver()) return;
        // Order is the cached full-screen ad with the true flag, then providers in rule order,
        // then app.ads2.FullScreenAdManager, then FullScreenAdManager with false. Providers report their own
        // show through onAdShowed.
        if (FullScreenAdManager.getInstance(UserConfig.selectedAccount).openAd(AdFileCache.AdType.AppOpen, launchActivity, null, null, true)) {
            onAdShowed();
            return;
        }
        for (AppOpenAdProvider adProvider : adProviders) {
            AppOpenAdRule adRule = adProvider.getConfig();
            // Launch mode 1 rules are used only while activityCreated is set, that is, on a start
            // that created LaunchActivity.
            if (adRule.getLaunchMode() == 1 && !activityCreated) {
                continue;
            }
            // isAllowed is checked first, so a disallowed provider's showAd is never called; the
            // first provider that returns true ends the chain.
            if (AdConfig.getInstance().isAllowed(adRule.getNetwork() == AdNetwork.AdMob.ordinal()) && adProvider.showAd(launchActivity)) {
                return;
            }
        }
        if (app.ads2.FullScreenAdManager.getInstance(UserConfig.selectedAccount).tryShowAd(AdFileCache.AdType.AppOpen, launchActivity, null, null)) {
            onAdShowed();
            return;
        }

        if (FullScreenAdManager.getInstance(UserConfig.selectedAccount).openAd(AdFileCache.AdType.AppOpen, launchActivity, null, null, false)) {
            onAdShowed();
            return;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity instanceof LaunchActivity) {
            this.launchActivity = (LaunchActivity) activity;
            this.activityCreated = true;
            this.activityVisible = true;
        } else {
            this.activityCreated = false;
            this.activityVisible = false;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (activity instanceof LaunchActivity) {
            this.launchActivity = (LaunchActivity) activity;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Resuming any activity other than LaunchActivity clears visibility for the foreground
        // check, and every resume ends the fresh-start state.
        this.activityVisible = activity instanceof LaunchActivity;
        this.activityCreated = false;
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
        if (activity instanceof LaunchActivity) {
            this.launchActivity = null;
            this.activityVisible = false;
        }
    }

    @Override
    public void onAdShowed() {
        // Settings are read again rather than taken from the held object, so the time is stamped
        // on the current config. Saving it back keeps the new time and restarts the show period:
        // with showPeriod 600 and a show at 5000, the next ad is allowed after 5600.
        adSettings = AppSettings.getInstance().getInAppAdConfig();
        if (adSettings != null && adSettings.getAppOpenConfig() != null) {
            appOpenAdConfig = adSettings.getAppOpenConfig();
            appOpenAdConfig.setLastOpenTime(ConnectionsManager.getInstance(0).getCurrentTimeMillis());
            AppSettings.getInstance().setInAppAdConfig(adSettings);
        }
    }

    /**
     * Ordinals are the network numbers stored in rules, from AdMob at 0 to BigoSplash at 5.
     */
    public enum AdNetwork {
        AdMob,
        Yandex,
        Liftoff,
        AppLovin,
        Pangle,
        BigoSplash
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    protected void onMoveToForeground() {
        // An ad is shown only when the process comes to the foreground with LaunchActivity visible
        // or freshly created.
        if (activityVisible || activityCreated) {
            showAppOpenAd();
        }
    }
}
