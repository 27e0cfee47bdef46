/* Stand-in for Bigo Ads: a loaded native ad; its events reach the listener the app sets (standin.AdStandIn). */
package sg.bigo.ads.api;

import standin.AdStandIn;

public class NativeAd {
    private final String slotId;

    NativeAd(String slotId) {
        this.slotId = slotId;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        AdStandIn.on("bigo", slotId, "impression", listener::onAdImpression);
        AdStandIn.on("bigo", slotId, "click", () -> {
            listener.onAdClicked();
            listener.onAdOpened();
        });
        AdStandIn.on("bigo", slotId, "close", listener::onAdClosed);
    }
}
