/* Stand-in for Bigo Ads: loads splash ads; answers on the main thread as the run or test chose (standin.AdStandIn). */
package sg.bigo.ads.api;

import standin.AdStandIn;

public class SplashAdLoader {
    private final AdLoadListener<SplashAd> listener;

    SplashAdLoader(AdLoadListener<SplashAd> listener) {
        this.listener = listener;
    }

    public void loadAd(SplashAdRequest request) {
        AdStandIn.post(() -> {
            if (!AdStandIn.loads("bigo", request.slotId)) {
                listener.onError(new AdError());
            } else {
                listener.onAdLoaded(new SplashAd(request.appName));
            }
        });
    }

    public static class Builder {
        private AdLoadListener<SplashAd> listener;

        public Builder withAdLoadListener(AdLoadListener<SplashAd> listener) {
            this.listener = listener;
            return this;
        }

        public SplashAdLoader build() {
            return new SplashAdLoader(listener);
        }
    }
}
