/*
 * Keeps one manager per account for stored full-screen ads. It inserts ads delivered by the
 * fetcher, picks the first stored ad that may be shown, launches the ad activity for it, logs
 * action and close events, and requests an ad's click URL when it is handled. An ad qualifies only
 * if it is unexpired, of the asked type, allowed by the enable switch or its force-show flag,
 * approved by frequency rules if it is an interstitial, past its show interval, and its files
 * check passes. Each dismissal uses up one remaining show, and the last show or expiry deletes the
 * ad.
 */
package app.ads2;

import app.ads.AdConfig;
import app.ads.AdFileCache;
import app.ads.AdFileCache.AdType;

import adrules.AdEventHub;
import adrules.AdFrequencyManager;

import app.store.AdStorage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.telvetec.Models.AdItem;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.telegram.CustomPackage.Ad.FullScreenAd.FullScreenAdActivity;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.LaunchActivity;

public class FullScreenAdManager {
    private static volatile FullScreenAdManager[] instances = new FullScreenAdManager[UserConfig.MAX_ACCOUNT_COUNT];

    private int accountNum;

    private FullScreenAdManager(int num) {
        accountNum = num;
    }

    /**
     * Checks run in order and stop at the first failure. The interval test is inclusive: with
     * lastShownTime 1000 and showInterval 500, the ad is blocked through time 1500. getReadyAd
     * passes null options, but the frequency check is reached only for interstitials, which the
     * type check already rejects when FullScreenNative is asked for. The ad counts as available
     * only when refreshNativeAdFiles returns false.
     */
    private boolean isAdAvailable(AdItem ad, AdFileCache.AdType type, AdFrequencyManager.AdShowOptions options) {
        if (ad != null && ad.getExpiryTime() > System.currentTimeMillis()){
            if (ad.getType() != type.ordinal()) return false;
            if (!AdConfig.getInstance().isEnabled(false) && !ad.isForceShow()) return false;
            if (ad.getType() == AdFileCache.AdType.Interstitial.ordinal()
                    && !AdFrequencyManager.getInstance().isAllowed(ad.getFrequencyKey(), options)
            ) return false;
            if (System.currentTimeMillis() <= (ad.getLastShownTime() + ad.getShowInterval())) {
                return false;
            }
            return !AdFileCache.refreshNativeAdFiles(ad);
        } else if (ad != null) {
            // The ad is expired here, so dismissAd always takes its delete branch and queues the
            // files for deletion.
            dismissAd(ad, true);
        }
        return false;
    }

    public static FullScreenAdManager getInstance(int num) {
        FullScreenAdManager localInstance = instances[num];
        if (localInstance == null) {
            synchronized (FullScreenAdManager.class) {
                localInstance = instances[num];
                if (localInstance == null) {
                    instances[num] = localInstance = new FullScreenAdManager(num);
                }
            }
        }
        return localInstance;
    }

    /**
     * The URL is cleared and saved before the request, so a second call during the request finds
     * none and goes straight to dismissAd. A failure or non-2xx reply restores and resaves the URL
     * for a later attempt, and only a successful reply dismisses the ad. OkHttp runs these
     * callbacks on its own threads.
     */
    public void sendClickUrl(AdItem ad, boolean removeFiles) {
        // A null ad falls through to dismissAd, which ignores null.
        if (ad == null || TextUtils.isEmpty(ad.getClickUrl())) {
            dismissAd(ad, removeFiles);
            return;
        }

        String url = ad.getClickUrl();
        ad.setClickUrl(null);
        AdStorage.getInstance(accountNum).save(ad);

        Request request = new Request.Builder()
                .header("User-Agent", AdFileCache.getUserAgent())
                .url(url)
                .build();

        OkHttpClient client = new OkHttpClient();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ad.setClickUrl(url);
                AdStorage.getInstance(accountNum).save(ad);
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
                if (!response.isSuccessful()) {
                    ad.setClickUrl(url);
                    AdStorage.getInstance(accountNum).save(ad);
                    return;
                }
                dismissAd(ad, removeFiles);
            }
        });
    }

    /**
     * shown always takes the URL path and turns off file removal on dismissal. With no URL and
     * shown false, only the ad's files are queued for deletion.
     */
    public void handleAd(AdItem ad, boolean shown) {
        if (ad == null) return;

        // When shown is false but a URL is present, the URL is still sent, and the later dismissal
        // also removes the files.
        if (shown || !TextUtils.isEmpty(ad.getClickUrl())) {
            sendClickUrl(ad, !shown);
        } else {
            AdFileCache.queueNativeAdFilesForDeletion(ad);
        }
    }

    /**
     * Returns the first stored full-screen native ad that passes isAdAvailable, in loadAll order,
     * or null. Expired ads met during the scan are deleted as a side effect.
     */
    public AdItem getReadyAd() {
        List<AdItem> ads = AdStorage.getInstance(accountNum).loadAll();
        if (ads != null) {
            for (AdItem item : ads) {
                if (isAdAvailable(item, AdFileCache.AdType.FullScreenNative, null)) {
                    return item;
                }
            }
        }

        return null;
    }

    /**
     * Acts on the last fragment of LaunchActivity and does nothing when there is none.
     */
    public void performAction(AdItem item) {
        if (LaunchActivity.getLastFragment() != null) {
            performAction(LaunchActivity.getLastFragment(), item);
        }
    }

    /**
     * Runs the ad's action first, then logs an analytics event chosen by ad type. Other types run
     * the action without logging.
     */
    public void performAction(BaseFragment fragment, AdItem item) {
        if (fragment == null || item == null) return;
        AdFileCache.handleAdAction(accountNum, fragment, item);
        Bundle bundle = new Bundle();
        bundle.putString("variation", String.valueOf(item.getVariation()));
        bundle.putString("subtype", String.valueOf(item.getSubtype()));

        if (item.getType() == AdType.AppOpen.ordinal()) {
            FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AdBozorAppOpenAdActionClicked", bundle);
        } else if (item.getType() == AdType.Interstitial.ordinal()) {
            FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AdBozorInterstitialAdActionClicked", bundle);
        } else if (item.getType() == AdType.FullScreenNative.ordinal()) {
            FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AdBozorFullScreenNativeAdActionClicked", bundle);
        }
    }

    /**
     * Expects a non-null item and uses the same type-to-event mapping as performAction, but for
     * close events.
     */
    public void logCloseEvent(AdItem item) {
        Bundle bundle = new Bundle();
        bundle.putString("variation", String.valueOf(item.getVariation()));
        bundle.putString("subtype", String.valueOf(item.getSubtype()));

        if (item.getType() == AdType.AppOpen.ordinal()) {
            FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AdBozorAppOpenAdCloseClicked", bundle);
        } else if (item.getType() == AdType.Interstitial.ordinal()) {
            FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AdBozorInterstitialAdCloseClicked", bundle);
        } else if (item.getType() == AdType.FullScreenNative.ordinal()) {
            FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AdBozorFullScreenNativeAdCloseClicked", bundle);
        }
    }

    /**
     * An unexpired ad with more than one show left stays stored: one show is used and
     * lastShownTime is stamped. For example, remaining 2 becomes 1 and is saved, while remaining 1
     * is deleted. removeFiles only matters on deletion.
     */
    public void dismissAd(AdItem ad, boolean removeFiles) {
        if (ad == null) {
            return;
        }
        // A remaining count of 1 or less, or an expiry time at or before now, leads to the delete
        // branch.
        if (ad.getRemaining() > 1 && ad.getExpiryTime() > System.currentTimeMillis()) {
            ad.setRemaining(ad.getRemaining() - 1);
            ad.setLastShownTime(System.currentTimeMillis());
            AdStorage.getInstance(accountNum).save(ad);
        } else {
            AdStorage.getInstance(accountNum).deleteById(ad.getId());
            if (removeFiles) {
                AdFileCache.queueNativeAdFilesForDeletion(ad);
            }
        }
    }

    /**
     * A null list, or an insert that throws, ends the loop silently, and ads inserted before that
     * point stay stored.
     */
    public void cacheAds(List<AdItem> ads) {
        try {
            for (AdItem item : ads) {
                AdStorage.getInstance(accountNum).insert(item);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Starts an ad only from LaunchActivity. It launches the first available ad of the given type,
     * passes only its id as an extra, and returns true once started.
     */
    public boolean tryShowAd(AdFileCache.AdType type, Activity activity, AdFrequencyManager.AdShowOptions options, AdEventHub.AdEventListener listener) {
        if (activity instanceof LaunchActivity) {
            List<AdItem> ads = AdStorage.getInstance(accountNum).loadAll();
            if (ads != null) {
                for (AdItem item : ads) {
                    if (isAdAvailable(item, type, options)) {
                        Intent intent = new Intent(activity, FullScreenAdActivity.class);
                        intent.putExtra("adBozorFullScreenAdId", item.getId());
                        activity.startActivity(intent);
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
