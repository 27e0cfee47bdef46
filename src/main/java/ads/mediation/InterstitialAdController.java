/*
 * Wraps one AppLovin MAX interstitial ad for a config and serves it through AdEventHub. The
 * constructor reads the unit id, loadAd creates a MaxInterstitialAd and starts its load on the UI
 * thread, and showAd displays it on the given activity once the SDK reports it ready. A loading
 * flag stops a second load while one is pending; the load success or failure callback clears it.
 * Display, click and display-failure events go to Firebase Analytics with the unit id.
 */
package ads.mediation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.telvetec.Models.InterstitialAdConfig;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;

import adrules.AdEventHub;
import adrules.AdFrequencyManager;
import mediation.MaxConfig;

public class InterstitialAdController implements AdEventHub {
    private Context context;
    private String unitId;
    private InterstitialAdConfig adSource;
    private MaxInterstitialAd ad;
    /**
     * Set when a load is queued and cleared by onAdLoaded or onAdLoadFailed.
     */
    private boolean loading;

    public InterstitialAdController(Context context, InterstitialAdConfig adSource) {
        this.context = context;
        this.adSource = adSource;

        resolveUnitId();
    }

    private void loadAdNow() {
        ad.loadAd();
    }

    @Override
    public InterstitialAdConfig getAdSource() {
        return adSource;
    }

    @Override
    public boolean showAd(AdFrequencyManager.AdShowOptions options, Activity activity, AdEventHub.AdEventListener listener) {
        // A null activity is refused before the ready check, since the ad is shown on that
        // activity.
        if (activity == null) return false;
        if (isLoaded()) {
            ad.showAd(activity);
            return true;
        }
        return false;
    }

    /**
     * A null config or an empty unit id leaves unitId unchanged, and while unitId is empty loadAd
     * does nothing.
     */
    public void resolveUnitId() {
        if (adSource != null && !TextUtils.isEmpty(adSource.getUnitId())) {
            unitId = adSource.getUnitId();
        }
    }

    @Override
    public boolean isLoaded() {
        return ad != null && ad.isReady();
    }

    @Override
    public void loadAd() {
        try {
            // Skips when MAX is disabled, there is no unit id, a load is pending, or a loaded ad
            // is waiting; a loaded ad is not replaced.
            if (MaxConfig.enabled && !TextUtils.isEmpty(unitId) && !loading && !isLoaded()) {
                ad = new MaxInterstitialAd(unitId, ApplicationLoader.applicationContext);
                ad.setListener(new MaxAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd ad) {
                        loading = false;
                    }

                    @Override
                    public void onAdDisplayed(MaxAd maxAd) {
                        Bundle params = new Bundle();
                        params.putString("unit_id", unitId);
                        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AppLovinInterstitialDisplayed", params);

                    }

                    @Override
                    public void onAdHidden(MaxAd maxAd) {
                        // No listener is kept, so closing the ad needs no handling here.
                    }

                    @Override
                    public void onAdClicked(MaxAd maxAd) {
                        Bundle params = new Bundle();
                        params.putString("unit_id", unitId);
                        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AppLovinInterstitialClicked", params);
                    }

                    @Override
                    public void onAdLoadFailed(String s, MaxError maxError) {
                        loading = false;
                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                        Bundle params = new Bundle();
                        params.putString("unit_id", unitId);
                        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AppLovinInterstitialDisplayFailed", params);
                    }
                });
                // Set only after the ad is created and its listener attached. An exception in
                // those steps goes to Crashlytics and leaves loading false, so a later loadAd can
                // retry.
                loading = true;
                // The request itself runs later on the UI thread. loading is already true, so
                // loadAd calls made in between are skipped.
                AndroidUtilities.runOnUIThread(this::loadAdNow);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
