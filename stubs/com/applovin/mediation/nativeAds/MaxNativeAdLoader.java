/* Stand-in for AppLovin MAX: loads a native ad into the given view; answers on the main thread as the run or test chose (standin.AdStandIn). */
package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

import standin.AdStandIn;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private MaxNativeAdListener listener = new MaxNativeAdListener() {};

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(MaxNativeAdView view) {
        AdStandIn.post(() -> {
            if (!AdStandIn.loads("applovin", adUnitId)) {
                listener.onNativeAdLoadFailed(adUnitId, new MaxError() {});
                return;
            }
            MaxAd ad = new MaxAd() {};
            view.fill("AppLovin native ad", adUnitId);
            AdStandIn.on("applovin", adUnitId, "click", () -> listener.onNativeAdClicked(ad));
            AdStandIn.on("applovin", adUnitId, "expire", () -> listener.onNativeAdExpired(ad));
            listener.onNativeAdLoaded(view, ad);
        });
    }
}
