/* Stand-in for Bigo Ads: a loaded native ad; its events reach the listener the app sets (standin.AdStandIn). */
package sg.bigo.ads.api;

import standin.AdStandIn;

public class NativeAd {
    public void setAdInteractionListener(AdInteractionListener listener) {
        AdStandIn.on("bigo", "impression", listener::onAdImpression);
        AdStandIn.on("bigo", "click", () -> {
            listener.onAdClicked();
            listener.onAdOpened();
        });
        AdStandIn.on("bigo", "close", listener::onAdClosed);
    }
}
