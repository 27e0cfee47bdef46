/*
 * Loads and shows a full-screen Bigo splash ad for the app-open slot described by an
 * AppOpenAdRule. loadAd requests one ad for the configured unit id and keeps it in splashAd.
 * showAd then attaches an interaction listener and displays it. Closing or failing the ad destroys
 * it and clears splashAd, so the next loadAd can fetch a fresh one. Load, impression, click and
 * open events are logged to Firebase Analytics with the unit id as a parameter.
 */
package app.ads3;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.telvetec.Models.AppOpenAdRule;

import org.telegram.CustomPackage.Ad.AdMobAppOpenAd.AppOpenAdProvider;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;

import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.SplashAd;
import sg.bigo.ads.api.SplashAdInteractionListener;
import sg.bigo.ads.api.SplashAdLoader;
import sg.bigo.ads.api.SplashAdRequest;

public class BigoSplashAd implements AppOpenAdProvider {
    private AppOpenAdRule adConfig;
    /**
     * Static, so it is shared by every instance: while any splash ad is open, showAd on any
     * instance reports true and shows nothing new.
     */
    private static boolean isShowing = false;
    private AppOpenAdProvider.AdShownListener listener;
    private SplashAd splashAd = null;
    /**
     * Stays null unless the config carries a non-empty unit id, and loadAd does nothing while it
     * is empty.
     */
    private String unitId;
    /**
     * True from the start of a request until either load callback runs, so overlapping loadAd
     * calls do not start a second request.
     */
    private boolean loading;


    /**
     * The unit id is resolved here, so loadAd can check it without touching the config again.
     */
    public BigoSplashAd(AppOpenAdRule adConfig, AppOpenAdProvider.AdShownListener listener) {
        this.adConfig = adConfig;
        this.listener = listener;
        initUnitId();
    }

    @Override
    public AppOpenAdRule getConfig() {
        return this.adConfig;
    }

    @Override
    public boolean showAd(Activity activity) {

        // Returns true when an ad is already open and false when there is no unexpired ad to show,
        // so callers can fall back to another provider.
        if (isShowing || !isAdValid()) {
            return isShowing;
        }

        // The listener is attached just before show, so its callbacks clear state and log events
        // for this ad only.
        splashAd.setAdInteractionListener(new SplashAdInteractionListener() {
            @Override
            public void onAdImpression() {
                Bundle params = new Bundle();
                params.putString("unit_id", unitId);
                FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("BigoSplashAdImpression", params);
            }

            @Override
            public void onAdClicked() {
                Bundle params = new Bundle();
                params.putString("unit_id", unitId);
                FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("BigoSplashAdClicked", params);
            }

            @Override
            public void onAdFinished() {

            }

            @Override
            public void onAdSkipped() {

            }

            @Override
            public void onAdClosed() {
                // Destroying the ad and clearing the field makes isAdValid false, which lets the
                // next loadAd request a replacement.
                if (splashAd != null) {
                    splashAd.destroy();
                    splashAd = null;
                }
                isShowing = false;
            }

            @Override
            public void onAdError(AdError adError) {
                if (splashAd != null) {
                    splashAd.destroy();
                    splashAd = null;
                }
                // Resetting the shared flag here as well keeps a failed display from blocking
                // every later showAd call.
                isShowing = false;
            }

            @Override
            public void onAdOpened() {
                // The flag is raised only once the SDK reports the ad open, and the host listener
                // is notified at that point.
                isShowing = true;
                if (listener != null) {
                    listener.onAdShowed();
                }
                Bundle params = new Bundle();
                params.putString("unit_id", unitId);
                FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("BigoSplashAdOpened", params);
            }
        });
        splashAd.show(activity);
        // Reports that display was requested; the open, close or error callbacks follow later.
        return true;
    }

    public void initUnitId() {
        if (adConfig != null && !TextUtils.isEmpty(adConfig.getAdUnitId())) {
            unitId = adConfig.getAdUnitId();
        }
    }

    public boolean isAdValid() {
        // An ad counts as usable only while it is held and the SDK has not marked it expired.
        return splashAd != null && !splashAd.isExpired();
    }

    @Override
    public void loadAd() {

        // Requests are skipped until the Bigo SDK has finished initializing; the caller must call
        // loadAd again later.
        if (!BigoAdSdk.isInitialized()) return;

        // No request is made without a unit id, while one is in flight, or while an unexpired ad
        // is already held.
        if (TextUtils.isEmpty(unitId) || loading || isAdValid()) {
            return;
        }

        loading = true;
        // The request names the slot and supplies the launcher icon and localized app name for the
        // splash screen.
        SplashAdRequest splashAdRequest = new SplashAdRequest.Builder()
                .withSlotId(unitId).withAppLogo(R.drawable.ic_launcher)
                .withAppName(LocaleController.getString(R.string.AppName)).build();
        SplashAdLoader splashAdLoader = new SplashAdLoader.Builder().withAdLoadListener(new AdLoadListener<SplashAd>() {
            @Override
            public void onAdLoaded(SplashAd splashAd) {
                handleLoaded(splashAd);
            }

            private void handleLoaded(SplashAd splashAd) {
                // An expired ad that was never shown is released before it is replaced.
                if (BigoSplashAd.this.splashAd != null) {
                    BigoSplashAd.this.splashAd.destroy();
                }
                BigoSplashAd.this.splashAd = splashAd;
                loading = false;
                Bundle params = new Bundle();
                params.putString("unit_id", unitId);
                FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("BigoSplashAdLoaded", params);
            }

            @Override
            public void onError(AdError adError) {
                // A failed load only clears the flag, so a later loadAd call can retry; any
                // previously held ad is left as it was.
                loading = false;
            }
        }).build();
        splashAdLoader.loadAd(splashAdRequest);

    }
}
