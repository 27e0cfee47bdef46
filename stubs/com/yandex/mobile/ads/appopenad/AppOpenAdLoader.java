/* Stand-in for Yandex Mobile Ads: loads app-open ads as the run or test chose (standin.AdStandIn); shows them over the activity. */
package com.yandex.mobile.ads.appopenad;

import android.app.Activity;
import android.content.Context;

import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;

import standin.AdStandIn;

public class AppOpenAdLoader {
    private AppOpenAdLoadListener listener;

    public AppOpenAdLoader(Context context) {
    }

    public void setAdLoadListener(AppOpenAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequestConfiguration request) {
        AdStandIn.post(() -> {
            if (!AdStandIn.loads("yandex", request.adUnitId)) {
                // This error has no code or description, unlike the Yandex one.
                listener.onAdFailedToLoad(new AdRequestError());
                return;
            }
            listener.onAdLoaded(new AppOpenAd() {
                private AppOpenAdEventListener events;

                @Override
                public void setAdEventListener(AppOpenAdEventListener listener) {
                    events = listener;
                }

                @Override
                public void show(Activity activity) {
                    AppOpenAdEventListener e = events;
                    // Never calls onAdFailedToShow, which Yandex calls when a show fails.
                    AdStandIn.show(activity, "Yandex app-open ad", e::onAdShown, () -> e.onAdImpression(null), e::onAdClicked, e::onAdDismissed);
                }
            });
        });
    }
}
