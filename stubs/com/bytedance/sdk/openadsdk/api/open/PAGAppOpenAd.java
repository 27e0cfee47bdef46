/* Stand-in for Pangle: loads app-open ads as the run or test chose (standin.AdStandIn); shows them over the activity. */
package com.bytedance.sdk.openadsdk.api.open;

import android.app.Activity;

import standin.AdStandIn;

public class PAGAppOpenAd {
    private PAGAppOpenAdInteractionListener listener;

    /**
     * The request and its timeout are ignored here, while Pangle's load honours the timeout.
     */
    public static void loadAd(String unitId, PAGAppOpenRequest request, PAGAppOpenAdLoadListener listener) {
        AdStandIn.post(() -> {
            if (!AdStandIn.loads("pangle", unitId)) {
                listener.onError(20001, "no fill for " + unitId);
            } else {
                listener.onAdLoaded(new PAGAppOpenAd());
            }
        });
    }

    public void setAdInteractionListener(PAGAppOpenAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        PAGAppOpenAdInteractionListener l = listener;
        AdStandIn.show(activity, "Pangle app-open ad", l::onAdShowed, () -> {
        }, l::onAdClicked, l::onAdDismissed);
    }
}
