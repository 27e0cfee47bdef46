/* Stand-in for Pangle: loads native ads; answers on the main thread as the run or test chose (standin.AdStandIn). */
package com.bytedance.sdk.openadsdk.api.nativeAd;

import standin.AdStandIn;

public class PAGNativeAd {
    public static void loadAd(String unitId, PAGNativeRequest request, PAGNativeAdLoadListener listener) {
        AdStandIn.post(() -> {
            if (!AdStandIn.loads("pangle", unitId)) {
                listener.onError(20001, "no fill for " + unitId);
            } else {
                listener.onAdLoaded(new PAGNativeAd());
            }
        });
    }
}
