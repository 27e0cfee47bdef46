/* Stand-in for Liftoff (Vungle): a native ad, under the name the app uses. */
package com.vungle.ads;

import android.content.Context;

import standin.AdStandIn;

public class G_2 extends k_2 {
    public G_2(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(P_2 listener) {
        this.listener = listener;
    }

    @Override
    void onLoaded() {
        BaseAdListener l = listener;
        AdStandIn.on("liftoff", placementId, "impression", () -> l.onAdImpression(this));
        AdStandIn.on("liftoff", placementId, "click", () -> l.onAdClicked(this));
    }
}
