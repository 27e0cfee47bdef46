/* Stand-in for AppLovin MAX: an app-open ad; loads as the run or test chose (standin.AdStandIn), ready until shown. */
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxAdListener;

import standin.AdStandIn;

public class MaxAppOpenAd {
    private final String adUnitId;
    private final Context context;
    private MaxAdListener listener;
    private boolean ready;

    public MaxAppOpenAd(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        AdStandIn.post(() -> {
            ready = AdStandIn.loads("applovin", adUnitId);
            if (ready) {
                // The listener gets an empty MaxAd, without the unit id or network name that a
                // real SDK ad reports.
                listener.onAdLoaded(new MaxAd() {});
            } else {
                listener.onAdLoadFailed(adUnitId, new MaxError() {});
            }
        });
    }

    public void showAd() {
        ready = false;
        MaxAd ad = new MaxAd() {};
        AdStandIn.show(context, "AppLovin app-open ad", () -> listener.onAdDisplayed(ad), () -> {
        }, () -> listener.onAdClicked(ad), () -> listener.onAdHidden(ad));
    }
}
