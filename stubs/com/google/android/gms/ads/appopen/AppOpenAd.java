/* Stand-in for Google Mobile Ads: an app-open ad; loads as the run or test chose (standin.AdStandIn) and shows over the activity. */
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import standin.AdStandIn;

public abstract class AppOpenAd {
    private FullScreenContentCallback callback = new FullScreenContentCallback() {};

    public static void load(Context context, String unitId, AdRequest request, AppOpenAdLoadCallback loadCallback) {
        AdStandIn.post(() -> {
            if (!AdStandIn.loads("admob", unitId)) {
                loadCallback.onAdFailedToLoad(new LoadAdError("no fill for " + unitId));
            } else {
                loadCallback.onAdLoaded(new AppOpenAd() {});
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * Never calls onAdFailedToShowFullScreenContent, which Google Mobile Ads calls when a show
     * fails.
     */
    public void show(Activity activity) {
        FullScreenContentCallback c = callback;
        AdStandIn.show(activity, "AdMob app-open ad", c::onAdShowedFullScreenContent, c::onAdImpression,
                c::onAdClicked, c::onAdDismissedFullScreenContent);
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) {
        }

        public void onAdFailedToLoad(LoadAdError error) {
        }
    }
}
