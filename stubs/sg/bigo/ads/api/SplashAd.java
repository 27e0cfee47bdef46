/* Stand-in for Bigo Ads: a loaded splash ad; shows over the activity until closed or destroyed. */
package sg.bigo.ads.api;

import android.app.Activity;

import standin.AdStandIn;

/**
 * Shows the requested app name as the ad's label; isExpired turns true only after destroy, and
 * show never reports a skip.
 */
public class SplashAd {
    private final String appName;
    private SplashAdInteractionListener listener;
    private boolean destroyed;

    SplashAd(String appName) {
        this.appName = appName;
    }

    public void setAdInteractionListener(SplashAdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        SplashAdInteractionListener l = listener;
        AdStandIn.show(activity, "Bigo splash ad\n" + appName, l::onAdOpened, l::onAdImpression, l::onAdClicked, () -> {
            l.onAdFinished();
            l.onAdClosed();
        });
    }

    public void destroy() {
        destroyed = true;
    }

    public boolean isExpired() {
        return destroyed;
    }
}
