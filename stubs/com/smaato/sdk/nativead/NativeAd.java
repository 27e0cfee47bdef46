/* Stand-in for Smaato: loads native ads for an ad space; answers on the main thread as the run or test chose (standin.AdStandIn). */
package com.smaato.sdk.nativead;

import com.smaato.sdk.core.lifecycle.Lifecycling;

import standin.AdStandIn;

public class NativeAd {
    public static void loadAd(Lifecycling lifecycling, NativeAdRequest request, Listener listener) {
        AdStandIn.post(() -> {
            NativeAd ad = new NativeAd();
            String adSpace = request.adSpaceId();
            if (!AdStandIn.loads("smaato", adSpace)) {
                listener.onAdFailedToLoad(ad, NativeAdError.NO_AD_AVAILABLE);
                return;
            }
            AdStandIn.on("smaato", adSpace, "impression", () -> listener.onAdImpressed(ad));
            AdStandIn.on("smaato", adSpace, "click", () -> listener.onAdClicked(ad));
            listener.onAdLoaded(ad, new NativeAdRenderer());
        });
    }

    public interface Listener {
        void onAdLoaded(NativeAd ad, NativeAdRenderer renderer);

        void onAdImpressed(NativeAd ad);

        void onAdClicked(NativeAd ad);

        void onTtlExpired(NativeAd ad);

        void onAdFailedToLoad(NativeAd ad, NativeAdError error);
    }
}
