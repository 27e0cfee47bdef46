/* Stand-in for Liftoff (Vungle): the base of every ad, under the name the app uses; loads as the run or test chose (standin.AdStandIn). */
package com.vungle.ads;

import standin.AdStandIn;

public abstract class k_2 {
    final String placementId;
    BaseAdListener listener;
    boolean ready;

    k_2(String placementId) {
        this.placementId = placementId;
    }

    public void load(String adMarkup) {
        AdStandIn.post(() -> {
            ready = placementId != null && !placementId.isEmpty() && AdStandIn.loads("liftoff");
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
