/* Stand-in for Liftoff (Vungle): an interstitial ad, under the name the app uses; plays over the activity when given one. */
package com.vungle.ads;

import android.content.Context;

import standin.AdStandIn;

public class z_2 extends k_2 {
    public z_2(Context context, String placementId, b_2 config) {
        super(placementId);
    }

    public void setAdListener(B_2 listener) {
        this.listener = listener;
    }

    public boolean canPlayAd() {
        return ready;
    }

    public void play(Context context) {
        ready = false;
        BaseAdListener l = listener;
        AdStandIn.show(context, "Liftoff ad", () -> l.onAdStart(this), () -> l.onAdImpression(this),
                () -> l.onAdClicked(this), () -> l.onAdEnd(this));
    }
}
