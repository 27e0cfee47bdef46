/*
 * Wraps one AppLovin MAX app-open ad for a single rule. The constructor takes the unit id from the
 * rule, loadAd builds a fresh MaxAppOpenAd and starts its load on the UI thread, and showAd
 * displays it once the SDK reports it ready. The loading flag blocks overlapping loads until the
 * SDK calls back with success or failure. The static shown flag, set and cleared by the display
 * callbacks, stops a second app-open ad from showing while one is on screen. Display, click and
 * display-failure events are logged to Firebase Analytics with the unit id.
 */
package ads.mediation;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.telvetec.Models.AppOpenAdRule;

import org.telegram.CustomPackage.Ad.AdMobAppOpenAd.AppOpenAdProvider;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;

import mediation.MaxConfig;

public class AppOpenAdController implements AppOpenAdProvider {
    /**
     * Stays null when the rule has no non-empty unit id, and loadAd then does nothing.
     */
    private String unitId;
    private AppOpenAdRule adSource;
    private MaxAppOpenAd ad;
    /**
     * True from the moment a load is queued until onAdLoaded or onAdLoadFailed runs, so loadAd
     * cannot start a second request in between.
     */
    private boolean loading;
    private AppOpenAdProvider.AdShownListener listener;
    // Shared by all instances: true while an app-open ad is on screen.
    private static boolean shown = false;

    public AppOpenAdController(AppOpenAdRule adSource, AppOpenAdProvider.AdShownListener listener) {
        this.adSource = adSource;
        this.listener = listener;
        resolveUnitId();
    }

    /**
     * Posted through runOnUIThread by loadAd after ad is assigned, so ad is set when this runs.
     */
    private void loadAdNow() {
        ad.loadAd();
    }


    @Override
    public AppOpenAdRule getConfig() {
        return adSource;
    }

    @Override
    public boolean showAd(Activity activity) {
        // Returns false while any instance's ad is on screen (shown is static) or while this ad is
        // not ready.
        if (!shown && isAdReady()) {
            ad.showAd();
            return true;
        }
        return false;
    }

    /**
     * Only overwrites unitId when the rule carries a non-empty id, so a null rule or an empty id
     * keeps the earlier value.
     */
    public void resolveUnitId() {
        if (adSource != null && !TextUtils.isEmpty(adSource.getAdUnitId())) {
            unitId = adSource.getAdUnitId();
        }
    }

    public boolean isAdReady() {
        return ad != null && ad.isReady();
    }

    @Override
    public void loadAd() {
        try {
            // All four checks must pass: MAX enabled, a unit id, no load in flight and no ready
            // ad. A ready ad is kept rather than replaced.
            if (MaxConfig.enabled && !TextUtils.isEmpty(unitId) && !loading && !isAdReady()) {
                ad = new MaxAppOpenAd(unitId, ApplicationLoader.applicationContext);
                ad.setListener(new MaxAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd ad) {
                        loading = false;
                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {
                        // Set before the listener runs, so a showAd call made from onAdShowed
                        // already returns false.
                        shown = true;
                        if (listener != null) {
                            listener.onAdShowed();
                        }
                        Bundle params = new Bundle();
                        params.putString("unit_id", unitId);
                        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AppLovinAppOpenAdDisplayed", params);
                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {
                        // Clearing here or on display failure is what lets the next app-open ad
                        // show. Until one of these callbacks arrives, showAd returns false on
                        // every instance.
                        shown = false;
                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {
                        Bundle params = new Bundle();
                        params.putString("unit_id", unitId);
                        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AppLovinAppOpenAdClicked", params);
                    }

                    @Override
                    public void onAdLoadFailed(String adUnitId, MaxError error) {
                        loading = false;
                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                        shown = false;
                        Bundle params = new Bundle();
                        params.putString("unit_id", unitId);
                        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AppLovinAppOpenAdDisplayFailed", params);
                    }
                });
                loading = true;
                AndroidUtilities.runOnUIThread(this::loadAdNow);
            }
        } catch (Exception e) {
            // An exception while creating the ad or setting its listener happens before loading is
            // set, so a later loadAd can try again.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
