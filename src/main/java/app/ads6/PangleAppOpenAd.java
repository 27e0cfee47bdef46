/*
 * Loads and shows a Pangle app-open ad for one ad unit, and logs load, show and click events to
 * Firebase Analytics with the unit id attached. The constructor reads the unit id from the
 * AppOpenAdRule. loadAd requests an ad only after the SDK reports a successful init, and the load
 * listener stores the result in appOpenAd. showAd attaches an interaction listener and shows the
 * stored ad; on dismissal appOpenAd is cleared so the next loadAd can fetch a new one. The
 * adShowing flag is static, so one ad on screen blocks showAd on every instance.
 */
package app.ads6;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadListener;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenRequest;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.telvetec.Models.AppOpenAdRule;

import org.telegram.CustomPackage.Ad.AdMobAppOpenAd.AppOpenAdProvider;
import org.telegram.messenger.ApplicationLoader;

public class PangleAppOpenAd implements AppOpenAdProvider {
    /**
     * Set to true and false only by the SDK callbacks (onAdShowed, onAdDismissed), not when show()
     * is called.
     */
    private static boolean adShowing = false;
    /**
     * Stays null unless the config holds a non-empty unit id, and then loadAd never sends a
     * request.
     */
    private String adUnitId;
    /**
     * Stops overlapping load requests; the load listener clears it on both success and error.
     */
    private boolean isLoading;
    /**
     * Non-null means an ad has loaded and has not been dismissed yet; isAdLoaded checks only this.
     */
    private PAGAppOpenAd appOpenAd = null;
    private AppOpenAdRule config;
    private AdShownListener callback;


    public PangleAppOpenAd(AppOpenAdRule config, AdShownListener callback) {
        this.config = config;
        this.callback = callback;

        // Must run here so adUnitId is set before the first loadAd call.
        readConfig();

    }

    @Override
    public AppOpenAdRule getConfig() {
        return config;
    }

    @Override
    public boolean showAd(Activity activity) {
        // Returns true when the ad is shown; otherwise it returns adShowing, which is true while
        // some ad is already on screen and false when nothing is loaded.
        if (!adShowing && isAdLoaded()) {
            appOpenAd.setAdInteractionListener(new PAGAppOpenAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    Bundle bundle = new Bundle();
                    bundle.putString("unit_id", PangleAppOpenAd.this.adUnitId);
                    FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("PangleAppOpenAdClicked", bundle);
                }

                @Override
                public void onAdDismissed() {
                    // Each ad is shown once: clearing it makes isAdLoaded false, so loadAd can
                    // request the next ad.
                    PangleAppOpenAd.this.appOpenAd = null;
                    PangleAppOpenAd.adShowing = false;

                }

                @Override
                public void onAdShowed() {
                    PangleAppOpenAd.adShowing = true;
                    // The optional callback is told only after the SDK confirms the ad is on
                    // screen.
                    if (PangleAppOpenAd.this.callback != null) {
                        PangleAppOpenAd.this.callback.onAdShowed();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("unit_id", PangleAppOpenAd.this.adUnitId);
                    FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("PangleAppOpenAdShowed", bundle);

                }
            });
            appOpenAd.show(activity);
            return true;
        }
        return adShowing;
    }

    public void readConfig() {
        // A null config or an empty unit id leaves adUnitId as it was.
        if (config != null && !TextUtils.isEmpty(config.getAdUnitId())) {
            this.adUnitId = config.getAdUnitId();
        }
    }

    public boolean isAdLoaded() {
        if (appOpenAd != null) {
            return true;
        }
        return false;
    }

    @Override
    public void loadAd() {
        try {

            // Before init, or when the id is empty, a load is running or an ad is held, the call
            // does nothing and nothing is queued to retry later.
            if (PAGSdk.isInitSuccess()) {
                if (!TextUtils.isEmpty(this.adUnitId) && !this.isLoading && !isAdLoaded()) {
                    this.isLoading = true;
                    PAGAppOpenRequest request = new PAGAppOpenRequest();
                    request.setTimeout(30000);
                    PAGAppOpenAd.loadAd(this.adUnitId, request, new PAGAppOpenAdLoadListener() {
                        @Override
                        public void onAdLoaded(PAGAppOpenAd ad) {
                            PangleAppOpenAd.this.appOpenAd = ad;
                            PangleAppOpenAd.this.isLoading = false;
                            Bundle bundle = new Bundle();
                            bundle.putString("unit_id", PangleAppOpenAd.this.adUnitId);
                            FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("PangleAppOpenAdLoaded", bundle);

                        }

                        @Override
                        public void onError(int code, String message) {
                            // Only the loading flag is reset, so a later loadAd call can try
                            // again; the error code and message are dropped.
                            PangleAppOpenAd.this.isLoading = false;

                        }
                    });
                }

            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

}
