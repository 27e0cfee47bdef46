/* Stand-in for Liftoff (Vungle): an interstitial ad; plays over the activity when given one. */
package com.vungle.ads;

import android.content.Context;

import standin.AdStandIn;

public class InterstitialAd extends BaseAd {
    public InterstitialAd(Context context, String placementId, AdConfig config) {
        super(placementId);
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public boolean canPlayAd() {
        return ready;
    }

    /**
     * Plays even unloaded; Liftoff reports onAdFailedToPlay instead.
     */
    public void play(Context context) {
        ready = false;
        BaseAdListener l = listener;
        AdStandIn.show(context, "Liftoff ad", () -> l.onAdStart(this), () -> l.onAdImpression(this),
                () -> l.onAdClicked(this), () -> l.onAdEnd(this));
    }
}
