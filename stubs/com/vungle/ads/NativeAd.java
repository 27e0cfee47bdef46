/* Stand-in for Liftoff (Vungle): a native ad. */
package com.vungle.ads;

import android.content.Context;

import standin.AdStandIn;

public class NativeAd extends BaseAd {
    public NativeAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    void onLoaded() {
        BaseAdListener l = listener;
        // Needs no view; Liftoff first needs registerViewForInteraction.
        AdStandIn.on("liftoff", placementId, "impression", () -> l.onAdImpression(this));
        AdStandIn.on("liftoff", placementId, "click", () -> l.onAdClicked(this));
    }
}
