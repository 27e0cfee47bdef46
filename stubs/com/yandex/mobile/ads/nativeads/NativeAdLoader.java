/* Stand-in for Yandex Mobile Ads: loads native ads; answers on the main thread as the run or test chose (standin.AdStandIn). */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;

import com.yandex.mobile.ads.common.AdRequestError;

import standin.AdStandIn;

public class NativeAdLoader {
    private NativeAdLoadListener listener;

    public NativeAdLoader(Context context) {
    }

    public void setNativeAdLoadListener(NativeAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(NativeAdRequestConfiguration request) {
        AdStandIn.post(() -> {
            if (!AdStandIn.loads("yandex", request.adUnitId)) {
                listener.onAdFailedToLoad(new AdRequestError());
                return;
            }
            listener.onAdLoaded(eventListener -> {
                AdStandIn.on("yandex", request.adUnitId, "impression", () -> eventListener.onImpression(null));
                AdStandIn.on("yandex", request.adUnitId, "click", eventListener::onAdClicked);
            });
        });
    }
}
