/*
 * Keeps each account's external full-screen ads that arrive as JSON, decides which of them may be
 * shown, and records each showing. parseAds turns the "data" entry into ExternalAd objects, and
 * storeAds saves those newer than the last saved id. openAd and getAvailableAd then scan
 * FullScreenAdStore and pass each ad through canShowAd. After display, handleAd fires the tracking
 * URL, and dismissAd either counts down the remaining shows or deletes the ad and queues its
 * files; state lives in FullScreenAdStore and AppSettings, so an instance holds only its account
 * number.
 */
package org.telegram.CustomPackage.Ad.FullScreenAd;

import app.ads.AdConfig;
import app.ads.AdFileCache;

import adrules.AdEventHub;
import adrules.AdFrequencyManager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telvetec.AppSettings;
import com.telvetec.Models.ExternalAd;

import app.store.FullScreenAdStore;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.LaunchActivity;

public class FullScreenAdManager {

    /**
     * Holds one manager per account index, created on first request by getInstance; num must be
     * below MAX_ACCOUNT_COUNT or the array access throws.
     */
    private static volatile FullScreenAdManager[] instances = new FullScreenAdManager[UserConfig.MAX_ACCOUNT_COUNT];
    private int account;

    private FullScreenAdManager(int account) {
        this.account = account;
    }

    /**
     * The checks run in order and the first failure returns false; an expired ad is also passed to
     * dismissAd, which deletes it from the store and queues its files.
     */
    private boolean canShowAd(ExternalAd ad, AdFileCache.AdType type, AdFrequencyManager.AdShowOptions adShowOptions, boolean isForce) {
        if (ad == null || ad.getExpireTime() <= System.currentTimeMillis()) {
            dismissAd(ad, true);
            return false;
        }

        if (ad.getType() != type.ordinal())
            return false;

        // With ads disabled in AdConfig, only ads marked always-show pass.
        if (!AdConfig.getInstance().isEnabled(false) && !ad.isAlwaysShow())
            return false;

        // Frequency limits apply to interstitials alone, so other types skip this check, and
        // adShowOptions may then be null as getAvailableAd passes it.
        if (ad.getType() == AdFileCache.AdType.Interstitial.ordinal() && !AdFrequencyManager.getInstance().isAllowed(ad.getFrequencyKey(), adShowOptions))
            return false;

        // Forced and unforced ads are kept apart: the ad's flag must equal the caller's.
        if (ad.isForce() != isForce)
            return false;

        // Example: an ad last shown at 1,000 ms with an interval of 60,000 ms stays hidden until
        // the clock passes 61,000.
        if (System.currentTimeMillis() <= ad.getLastShowTime() + ad.getShowInterval())
            return false;

        // The ad passes only when refreshNativeAdFiles returns false; a true result rejects it for
        // this call.
        return !AdFileCache.refreshNativeAdFiles(ad);
    }

    /**
     * Double-checked creation: the unlocked read serves the common case, and the second read under
     * the lock keeps two threads from each creating a manager for the same account.
     */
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
     * Sends the tracking request once, then dismisses the ad only on a successful response.
     * needRemoveFiles is passed on to dismissAd. With no URL, it dismisses right away.
     */
    public void sendTrackingUrl(ExternalAd ad, boolean needRemoveFiles) {
        if (ad == null || TextUtils.isEmpty(ad.getTrackingUrl())) {
            dismissAd(ad, needRemoveFiles);
            return;
        }

        String url = ad.getTrackingUrl();

        // The URL is cleared before the request and restored if it does not succeed
        ad.setTrackingUrl(null);
        // The cleared URL is saved first, so a second call for the same ad while this request is
        // pending finds no URL and goes straight to dismissAd.
        FullScreenAdStore.getInstance(account).save(ad);

        Request request = new Request.Builder()
                .header("User-Agent", AdFileCache.getUserAgent())
                .url(url)
                .build();

        // A new OkHttpClient is built for each call and the request runs asynchronously, so the
        // callbacks below run off the calling thread after this method has returned.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure the URL is put back and saved, which leaves the ad stored
                // and undismissed so a later handleAd can send it again.
                ad.setTrackingUrl(url);
                FullScreenAdStore.getInstance(account).save(ad);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is closed before the status check, because isSuccessful reads only the
                // code and accepts 200 to 299.
                response.close();
                if (!response.isSuccessful()) {
                    ad.setTrackingUrl(url);
                    FullScreenAdStore.getInstance(account).save(ad);
                    return;
                }
                dismissAd(ad, needRemoveFiles);
            }
        });
    }

    /**
     * Without a tracking URL and with shown false, only the ad's files are queued for deletion,
     * and only once the ad is no longer stored. Otherwise the tracking request goes out with the
     * flag inverted.
     */
    public void handleAd(ExternalAd ad, boolean shown) {
        if (ad == null)
            return;
        // With shown true the tracking path is always taken, so an ad without a URL is dismissed
        // at once with needRemoveFiles false.
        if (!shown && TextUtils.isEmpty(ad.getTrackingUrl())) {
            // The store lookup keeps the files of an ad that still has shows left, because
            // dismissAd saved that ad back instead of deleting it.
            if (FullScreenAdStore.getInstance(account).findById(ad.getId()) == null)
                AdFileCache.queueNativeAdFilesForDeletion(ad);
        } else
            sendTrackingUrl(ad, !shown);
    }

    /**
     * Returns the first stored FullScreenNative ad, in loadAll order, that passes canShowAd with
     * no frequency options; scanning this way may also delete expired ads.
     */
    public ExternalAd getAvailableAd(boolean isForce) {
        List<ExternalAd> ads = FullScreenAdStore.getInstance(account).loadAll();
        if (ads != null)
            for (ExternalAd ad : ads)
                if (canShowAd(ad, AdFileCache.AdType.FullScreenNative, null, isForce))
                    return ad;
        return null;
    }

    /**
     * Does nothing when LaunchActivity has no last fragment.
     */
    public void performAction(ExternalAd ad) {
        if (LaunchActivity.getLastFragment() != null) {
            performAction(LaunchActivity.getLastFragment(), ad);
        }
    }

    public void performAction(BaseFragment fragment, ExternalAd ad) {
        if (fragment == null || ad == null)
            return;

        // The action runs before logging; the event name follows the ad's type, and an ad of any
        // other type is handled but not logged.
        AdFileCache.handleAdAction(account, fragment, ad);

        Bundle bundle = new Bundle();
        bundle.putString("variation", String.valueOf(ad.getVariation()));
        bundle.putString("subtype", String.valueOf(ad.getSubtype()));
        if (ad.getType() == AdFileCache.AdType.AppOpen.ordinal())
            FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AppOpenAdActionClicked", bundle);
        else if (ad.getType() == AdFileCache.AdType.Interstitial.ordinal())
            FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("InterstitialAdActionClicked", bundle);
        else if (ad.getType() == AdFileCache.AdType.FullScreenNative.ordinal())
            FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("FullScreenNativeAdActionClicked", bundle);
    }

    /**
     * ad must be non-null because its fields are read directly, and, as in performAction, types
     * other than the three listed log nothing.
     */
    public void logAdClose(ExternalAd ad) {
        Bundle bundle = new Bundle();
        bundle.putString("variation", String.valueOf(ad.getVariation()));
        bundle.putString("subtype", String.valueOf(ad.getSubtype()));
        if (ad.getType() == AdFileCache.AdType.AppOpen.ordinal())
            FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AppOpenAdCloseClicked", bundle);
        else if (ad.getType() == AdFileCache.AdType.Interstitial.ordinal())
            FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("InterstitialAdCloseClicked", bundle);
        else if (ad.getType() == AdFileCache.AdType.FullScreenNative.ordinal())
            FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("FullScreenNativeAdCloseClicked", bundle);
    }

    public void dismissAd(ExternalAd ad, boolean needRemoveFiles) {
        if (ad == null)
            return;

        // Example: an ad with 3 remaining shows and a future expiry is saved back with 2 and a
        // fresh lastShowTime, which restarts the showInterval wait; at 1, or once expired, it is
        // deleted instead.
        if (ad.getRemainingShows() > 1 && ad.getExpireTime() > System.currentTimeMillis()) {
            ad.setRemainingShows(ad.getRemainingShows() - 1);
            ad.setLastShowTime(System.currentTimeMillis());
            FullScreenAdStore.getInstance(account).save(ad);
        } else {
            FullScreenAdStore.getInstance(account).deleteById(ad.getId());
            // With false the files stay on disk while the ad may still be on screen, and
            // FullScreenAdActivity's closing handleAd call queues them once the record is gone.
            if (needRemoveFiles)
                AdFileCache.queueNativeAdFilesForDeletion(ad);
        }
    }

    public void storeAds(List<ExternalAd> ads, boolean isForce) {
        // Any exception, including one from a null list, ends the loop silently and keeps the ads
        // saved so far.
        try {
            for (ExternalAd ad : ads) {
                // Ids must rise: unless isForce is set, an ad is saved only if its id exceeds the
                // last saved one, and that mark then becomes its id. Example: with the mark at 10
                // and incoming ids 8, 12 and 11, only 12 is saved, since 11 is not above the new
                // mark of 12.
                if (ad.getId() > AppSettings.getInstance(account).getLastSavedFullScreenAdId() || isForce) {
                    FullScreenAdStore.getInstance(account).save(ad);
                    AppSettings.getInstance(account).setLastSavedFullScreenAdId(ad.getId());
                }
            }
        } catch (Exception ignore) {

        }
    }

    public void parseAds(Map<String, String> data, boolean isForce) {
        try {
            // Only the "data" entry is read: a missing entry returns early, and parse errors are
            // swallowed by the catch.
            String json = data.get("data");
            if (json == null)
                return;
            Type listType = new TypeToken<ArrayList<ExternalAd>>() {}.getType();
            ArrayList<ExternalAd> externalAds = new Gson().fromJson(json, listType);
            storeAds(externalAds, isForce);
        } catch (Exception ignore) {
        }
    }

    public boolean openAd(AdFileCache.AdType type, Activity activity, AdFrequencyManager.AdShowOptions adShowOptions, AdEventHub.AdEventListener listener, boolean isForce) {
        // Only a LaunchActivity can start the ad screen; any other activity gets false and nothing
        // is shown.
        if (!(activity instanceof LaunchActivity))
            return false;

        List<ExternalAd> ads = FullScreenAdStore.getInstance(account).loadAll();
        if (ads != null)
            for (ExternalAd ad : ads) {
                // The first ad that passes canShowAd is opened by its id and true is returned, and
                // FullScreenAdActivity then loads that ad again from the store.
                if (canShowAd(ad, type, adShowOptions, isForce)) {
                    Intent intent = new Intent(activity, FullScreenAdActivity.class);
                    intent.putExtra("fullScreenAdId", ad.getId());
                    activity.startActivity(intent);
                    return true;
                }
            }

        return false;
    }


}
