/*
 * Wraps one AdMob app-open ad unit taken from its rule. loadAd requests an ad and stores it with
 * the time it arrived. showAd displays it only while it is under four hours old. The ad is dropped
 * once it is dismissed or fails to show, so the next loadAd fetches a new one. Loads, shows,
 * impressions and clicks are logged to Firebase Analytics with the unit id, and each show is
 * reported to the listener. isShowing is static, so while one ad is on screen, showAd on every
 * instance returns true.
 */
package org.telegram.CustomPackage.Ad.AdMobAppOpenAd;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.telvetec.Models.AppOpenAdRule;

import java.util.Date;

import org.telegram.messenger.ApplicationLoader;

public class AdMobAppOpenAdProvider implements AppOpenAdProvider {
    /**
     * Shared by all instances: set when any ad's content appears, cleared on dismiss or on a
     * failed show.
     */
    private static boolean isShowing = false;
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private String adUnitId;
    /**
     * Wall-clock time of the last successful load; 0 until the first one.
     */
    private long loadTimeMillis = 0;
    private AppOpenAdRule adConfig;
    private AdShownListener listener;

    public AdMobAppOpenAdProvider(AppOpenAdRule adConfig, AdShownListener listener) {
        this.adConfig = adConfig;
        this.listener = listener;
        // Each construction starts another SDK initialization thread.
        initialize();
    }

    private AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    private static void onSdkInitialized(InitializationStatus initializationStatus) {

    }

    private static void initializeSdk() {
        try {
            MobileAds.initialize(ApplicationLoader.applicationContext,
                    AdMobAppOpenAdProvider::onSdkInitialized);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private boolean isAdFresh(long numHours) {
        long dateDifference = (new Date()).getTime() - this.loadTimeMillis;
        // The int constant is widened to long before the multiply. With numHours 4 the limit is
        // 14,400,000 ms, so an ad loaded three hours ago (10,800,000 ms) still counts as fresh.
        return dateDifference < (3600000 * numHours);
    }

    @Override
    public AppOpenAdRule getConfig() {
        return this.adConfig;
    }

    @Override
    public boolean showAd(Activity activity) {
        // Returns true while any ad is on screen, so the manager's show loop stops instead of
        // trying another provider.
        if (isShowing) return true;
        if (!isAdLoaded()) {
            return false;
        }
        FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        Bundle bundle = new Bundle();
                        bundle.putString("unit_id", adUnitId);
                        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AppOpenAdClicked", bundle);
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when full screen content is dismissed.
                        // Set the reference to null so isAdLoaded() returns false.
                        AdMobAppOpenAdProvider.this.appOpenAd = null;
                        isShowing = false;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        // Set the reference to null so isAdLoaded() returns false.
                        AdMobAppOpenAdProvider.this.appOpenAd = null;
                        isShowing = false;
                    }

                    @Override
                    public void onAdImpression() {
                        Bundle bundle = new Bundle();
                        bundle.putString("unit_id", adUnitId);
                        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AppOpenAdImpression", bundle);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Notifying the listener lets the manager record the show time, which
                        // starts its show period.
                        isShowing = true;
                        if (listener != null) {
                            listener.onAdShowed();
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("unit_id", adUnitId);
                        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AppOpenAdShowed", bundle);
                    }
                };
        // The callback is set before show so it receives the events of this display.
        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        appOpenAd.show(activity);
        return true;
    }

    public void initialize() {
        new Thread(AdMobAppOpenAdProvider::initializeSdk).start();
        // adUnitId stays null when the rule is null or has an empty unit id, and loadAd passes
        // that null to AppOpenAd.load.
        if (adConfig != null && !TextUtils.isEmpty(adConfig.getAdUnitId()))
            adUnitId = adConfig.getAdUnitId();
    }

    /**
     * Check if ad exists and can be shown.
     */
    public boolean isAdLoaded() {
        // A loaded ad is treated as expired after four hours.
        return appOpenAd != null && isAdFresh(4);
    }

    @Override
    public void loadAd() {
        // A fresh ad is kept. An ad that is four hours old or older is replaced by the new load.
        if (isAdLoaded()) {
            return;
        }

        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        super.onAdLoaded(ad);
                        AdMobAppOpenAdProvider.this.appOpenAd = ad;
                        // Stamping the arrival time restarts the four-hour freshness window for
                        // this ad.
                        AdMobAppOpenAdProvider.this.loadTimeMillis = (new Date()).getTime();
                        Bundle bundle = new Bundle();
                        bundle.putString("unit_id", adUnitId);
                        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AppOpenAdLoaded", bundle);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load leaves appOpenAd and loadTimeMillis as they were; nothing
                        // retries until the next loadAd call.
                        super.onAdFailedToLoad(loadAdError);
                    }
                };

        AdRequest request = buildAdRequest();
        AppOpenAd.load(
                ApplicationLoader.applicationContext, adUnitId, request,
                loadCallback);
    }
}
