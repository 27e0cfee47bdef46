/*
 * Stand-in for Google Mobile Ads: loads native ads for a unit; answers on the main thread as the run or test chose
 * (standin.AdStandIn). The ads report the mediation adapter that -Dstandin.admob.adapter names (AdMob's when unset).
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import standin.AdStandIn;

public class AdLoader {
    private final Builder builder;
    private volatile boolean loading;

    AdLoader(Builder builder) {
        this.builder = builder;
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadAd(AdRequest request) {
        loadAds(request, 1);
    }

    public void loadAds(AdRequest request, int count) {
        loading = true;
        AdStandIn.post(() -> {
            loading = false;
            AdListener listener = builder.adListener != null ? builder.adListener : new AdListener() {};
            if (!AdStandIn.loads("admob", builder.unitId)) {
                listener.onAdFailedToLoad(new LoadAdError("no fill for " + builder.unitId));
                return;
            }
            // Delivers exactly count ads, at least one. Google's loadAds asks for at most five and
            // may deliver fewer.
            for (int i = 0; i < Math.max(count, 1); i++) {
                builder.nativeListener.onNativeAdLoaded(new NativeAd() {
                    @Override
                    public ResponseInfo getResponseInfo() {
                        return new ResponseInfo(System.getProperty("standin.admob.adapter", "com.google.ads.mediation.admob.AdMobAdapter"));
                    }
                });
            }
            AdStandIn.on("admob", builder.unitId, "impression", listener::onAdImpression);
            AdStandIn.on("admob", builder.unitId, "click", listener::onAdClicked);
            AdStandIn.on("admob", builder.unitId, "open", listener::onAdOpened);
            listener.onAdLoaded();
        });
    }

    public static class Builder {
        final String unitId;
        NativeAd.OnNativeAdLoadedListener nativeListener;
        AdListener adListener;

        public Builder(Context context, String unitId) {
            this.unitId = unitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        /**
         * The options are dropped here, while Google's loader applies them to the native ads it
         * returns.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
