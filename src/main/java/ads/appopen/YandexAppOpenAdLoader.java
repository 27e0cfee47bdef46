/*
 * Wraps a Yandex app-open ad behind the AppOpenAdProvider interface. loadAd requests one ad for
 * the unit id taken from the rule and caches it, and showAd displays the cached ad on the given
 * activity. SDK callbacks update the cached ad and a flag shared by all instances. They also log
 * loaded, shown, clicked and impression events to Firebase, each tagged with the unit id.
 */
package ads.appopen;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.telvetec.Models.AppOpenAdRule;
import com.yandex.mobile.ads.appopenad.AppOpenAd;
import com.yandex.mobile.ads.appopenad.AppOpenAdEventListener;
import com.yandex.mobile.ads.appopenad.AppOpenAdLoadListener;
import com.yandex.mobile.ads.appopenad.AppOpenAdLoader;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

import org.telegram.CustomPackage.Ad.AdMobAppOpenAd.AppOpenAdProvider;
import org.telegram.messenger.ApplicationLoader;

public class YandexAppOpenAdLoader implements AppOpenAdProvider {

    private AppOpenAd appOpenAd = null;
    private String adUnitId;

    private AppOpenAdRule adConfig;

    private AppOpenAdLoader adLoader;
    private AdRequestConfiguration requestConfig;
    /**
     * Static, so it is shared by every instance of this class: while any one of their ads is on
     * screen, showAd on the others shows nothing and returns true.
     */
    private static boolean showing = false;
    private AdShownListener listener;

    public YandexAppOpenAdLoader(AppOpenAdRule adConfig, AdShownListener listener) {
        this.adConfig = adConfig;
        this.listener = listener;
        // The unit id is read once here; if the rule is null or its id is empty, adUnitId stays
        // null.
        readAdUnitId();
    }

    @Override
    public AppOpenAdRule getConfig() {
        return adConfig;
    }

    @Override
    public boolean showAd(Activity activity) {
        // Needs both no ad on screen and a cached ad; the flag turns true only in onAdShown, not
        // when show is called below.
        if (!showing && isLoaded()) {
            AppOpenAdEventListener eventListener = new AppOpenAdEventListener() {
                @Override
                public void onAdShown() {
                    showing = true;
                    if (listener != null) {
                        listener.onAdShowed();
                    }

                    Bundle params = new Bundle();
                    params.putString("unit_id", adUnitId);
                    FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("YandexAppOpenAdShown", params);
                }

                @Override
                public void onAdFailedToShow(AdError adError) {
                    // Dropping the cached ad makes isLoaded false, so a later loadAd call fetches
                    // a fresh one.
                    appOpenAd = null;
                    showing = false;
                }

                @Override
                public void onAdDismissed() {
                    appOpenAd = null;
                    showing = false;
                }

                @Override
                public void onAdClicked() {
                    Bundle params = new Bundle();
                    params.putString("unit_id", adUnitId);
                    FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("YandexAppOpenAdClicked", params);
                }

                @Override
                public void onAdImpression(ImpressionData impressionData) {
                    Bundle params = new Bundle();
                    params.putString("unit_id", adUnitId);
                    FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("YandexAppOpenAdImpression", params);
                }
            };

            if (appOpenAd != null) {
                appOpenAd.setAdEventListener(eventListener);
                appOpenAd.show(activity);
                return true;
            }
        }
        // Reached when nothing was shown: true only if an ad from any instance is already on
        // screen, false when nothing is cached.
        return showing;
    }

    public void readAdUnitId() {
        if (adConfig != null && !TextUtils.isEmpty(adConfig.getAdUnitId())) {
            adUnitId = adConfig.getAdUnitId();
        }
    }

    public boolean isLoaded() {
        return appOpenAd != null;
    }

    @Override
    public void loadAd() {
        // Does nothing when YandexAds.enabled is false or an ad is already cached; otherwise
        // builds a new SDK loader and request for adUnitId on each call.
        if (YandexAds.enabled && !isLoaded()) {
            adLoader = new AppOpenAdLoader(ApplicationLoader.applicationContext);
            requestConfig = new AdRequestConfiguration.Builder(adUnitId).build();

            AppOpenAdLoadListener loadListener = new AppOpenAdLoadListener() {
                @Override
                public void onAdLoaded(AppOpenAd appOpenAd) {
                    // The qualified this is needed because the callback parameter shadows the
                    // field.
                    YandexAppOpenAdLoader.this.appOpenAd = appOpenAd;

                    Bundle params = new Bundle();
                    params.putString("unit_id", adUnitId);
                    FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("YandexAppOpenAdLoaded", params);
                }

                // A failed load stores nothing, so isLoaded stays false and the next loadAd call
                // requests again.
                @Override
                public void onAdFailedToLoad(AdRequestError adRequestError) {

                }
            };

            adLoader.setAdLoadListener(loadListener);
            adLoader.loadAd(requestConfig);
        }
    }
}
