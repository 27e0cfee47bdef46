/* Stand-in for Bigo Ads: loads native ads; answers on the main thread as the run or test chose (standin.AdStandIn). */
package sg.bigo.ads.api;

import standin.AdStandIn;

public class NativeAdLoader {
    private final AdLoadListener<NativeAd> listener;

    NativeAdLoader(AdLoadListener<NativeAd> listener) {
        this.listener = listener;
    }

    public void loadAd(NativeAdRequest request) {
        AdStandIn.post(() -> {
            if (!AdStandIn.loads("bigo", request.slotId)) {
                listener.onError(new AdError());
            } else {
                listener.onAdLoaded(new NativeAd(request.slotId));
            }
        });
    }

    public static class Builder {
        private AdLoadListener<NativeAd> listener;

        public Builder withAdLoadListener(AdLoadListener<NativeAd> listener) {
            this.listener = listener;
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(listener);
        }
    }
}
