/*
 * Wraps a single interstitial ad from the PAG SDK: it loads one ad for a configured unit id, holds
 * it until shown, and logs clicks and shows to Firebase Analytics. The constructor reads the unit
 * id from the config. loadAd starts a request only when SDK init succeeded, a unit id exists, and
 * no load is running or ad is cached; the load listener then fills or clears the cached ad and the
 * loading flag. show attaches an interaction listener to the cached ad and displays it. When the
 * SDK reports the ad shown, the cached reference is dropped, so isLoaded turns false and loadAd
 * can fetch the next one.
 */
package app.ads6;

import ads.core.AdEventHub;
import ads.core.AdFrequencyManager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.telvetec.Models.AdConfig3;

import org.telegram.messenger.ApplicationLoader;

public class InterstitialAdController implements AdEventHub {
    private Context context;
    private PAGInterstitialAd interstitialAd;
    private AdConfig3 adData;
    private String unitId;
    /**
     * True from the moment a request starts until either load callback runs; loadAd checks it so
     * overlapping requests are not started.
     */
    private boolean loading;

    public InterstitialAdController(Context context, AdConfig3 adData) {
        this.context = context;
        this.adData = adData;
        readUnitId();
    }

    @Override
    public AdConfig3 getAdConfig() {
        return adData;
    }

    /**
     * Returns true as soon as show was called on a cached ad, not when it actually appears;
     * returns false for a null activity or when nothing is loaded.
     */
    @Override public boolean show(AdFrequencyManager.AdShowOptions options, Activity activity, AdEventHub.AdEventListener listener) {
        if (activity == null) {
            return false;
        }
        boolean showed = false;
        if (interstitialAd != null) {
            // Captures the ad being shown so the dismiss callback can tell whether the field still
            // points at it or at a newer ad.
            PAGInterstitialAd shownAd = interstitialAd;
            interstitialAd.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {

                @Override
                public void onAdClicked() {
                    Bundle bundle = new Bundle();
                    bundle.putString("unit_id", unitId);
                    FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("PangleInterstitialClicked", bundle);
                }

                @Override
                public void onAdDismissed() {
                    // A next ad loaded while this one was on screen is kept.
                    if (interstitialAd == shownAd) {
                        interstitialAd = null;
                    }
                }

                @Override
                public void onAdShowed() {
                    // Clearing the field here, before dismissal, lets isLoaded report false and
                    // loadAd fetch the next ad while this one is still on screen.
                    interstitialAd = null;
                    Bundle bundle = new Bundle();
                    bundle.putString("unit_id", unitId);
                    FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("PangleInterstitialShowed", bundle);
                }
            });
            interstitialAd.show(activity);
            showed = true;
        }
        return showed;
    }

    /**
     * Leaves unitId as it was (null after construction) when the config is null or its id is
     * empty, and loadAd then returns early.
     */
    public void readUnitId() {
        if (adData != null && !TextUtils.isEmpty(adData.getUnitId())) {
            unitId = adData.getUnitId();
        }
    }

    @Override
    public boolean isLoaded() {
        return interstitialAd != null;
    }

    @Override public void loadAd() {
        // Each condition makes the call a no-op: SDK not initialised, no unit id, a request
        // already running, or an ad already cached.
        if (!PAGSdk.isInitSuccess() || TextUtils.isEmpty(unitId) || loading || isLoaded()) {
            return;
        }
        loading = true;
        PAGInterstitialRequest request = new PAGInterstitialRequest();
        PAGInterstitialAd.loadAd(this.unitId, request, new PAGInterstitialAdLoadListener() {

            @Override
            public void onAdLoaded(PAGInterstitialAd ad) {
                interstitialAd = ad;
                loading = false;
            }

            @Override
            public void onError(int code, String message) {
                // Resetting loading on failure allows a later loadAd call to retry.
                interstitialAd = null;
                loading = false;
            }
        });
    }
}
