/* Stand-in for Liftoff (Vungle): the base of every ad; loads as the run or test chose (standin.AdStandIn). */
package com.vungle.ads;

import standin.AdStandIn;

public abstract class BaseAd {
    final String placementId;
    BaseAdListener listener;
    boolean ready;

    BaseAd(String placementId) {
        this.placementId = placementId;
    }

    public void load(String adMarkup) {
        AdStandIn.post(() -> {
            ready = AdStandIn.loads("liftoff", placementId);
            if (listener == null) {
                return;
            }
            if (ready) {
                onLoaded();
                listener.onAdLoaded(this);
            } else {
                listener.onAdFailedToLoad(this, new VungleError("no fill for " + placementId));
            }
        });
    }

    void onLoaded() {
    }
}
