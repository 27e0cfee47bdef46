/*
 * Keeps the promo ads for each account, stored in AdStore, and decides which of them can be shown.
 * It also expires ads, shows their system notifications and reports impressions and clicks. Each
 * account index gets one lazily created instance. The banner, chat and dialog getters first call
 * refreshAds, which reloads the ads list from the store and dismisses expired entries. New ads
 * arrive as a JSON string in handleAdsData and are inserted and announced by storeAndNotify;
 * dismissAd removes an ad from the store, memory, the notification tray and, for chat ads, the
 * open chat.
 */
package org.telegram.CustomPackage.Ad.NativeAd;

import app.ads.AdConfig;
import app.ads.AdFileCache;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import adstore.AdStore;

import adnotifications.NotificationBuilder;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telvetec.AppSettings;
import com.telvetec.Models.PromoNotification;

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

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.NotificationsController;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLDefaultMessage;
import org.telegram.tgnet.TLMessage;
import org.telegram.ui.ActionBar.BaseFragment;

public class NativeAdCache {
    private int currentAccount;
    /**
     * Raw list of PromoNotification. Each refreshAds call replaces it, and dismissAd removes
     * entries from it.
     */
    private List ads;

    /**
     * Indexed by account number, so getInstance throws for an index outside 0 to MAX_ACCOUNT_COUNT
     * - 1.
     */
    private static volatile NativeAdCache[] instances = new NativeAdCache[UserConfig.MAX_ACCOUNT_COUNT];

    private NativeAdCache(int instance) {
        currentAccount = instance;
    }

    public static NativeAdCache getInstance(int num) {
        NativeAdCache localInstance = instances[num];
        if (localInstance == null) {
            synchronized (NativeAdCache.class) {
                localInstance = instances[num];
                if (localInstance == null) {
                    instances[num] = localInstance = new NativeAdCache(num);
                }
            }
        }
        return localInstance;
    }

    /**
     * Applies three rules, each tested only if the earlier ones have not already expired the ad:
     * the absolute expire time, showTime ms after lastShownTime, and backTime ms after
     * lastShownTime. The backTime rule applies only in background or to a chat-native ad when
     * isChat is set. A negative showTime or backTime turns its rule off, and a lastShownTime of 0
     * turns both off. Example: shown at 1000 with showTime 500, so at now 1600 the ad is expired.
     */
    private boolean isExpired(PromoNotification ad, boolean background, boolean isChat) {
        boolean expired = false;
        long now = System.currentTimeMillis();
        if (now > ad.getExpireTime()) {
            expired = true;
        }
        if (!expired && ad.getShowTime() >= 0 && ad.getLastShownTime() > 0 && now > ad.getLastShownTime() + ad.getShowTime()) {
            expired = true;
        }
        if (!expired && (background || isChat && ad.getType() == AdFileCache.NativeStyle.ChatNative.ordinal()) && ad.getBackTime() >= 0 && ad.getLastShownTime() > 0 && now > ad.getLastShownTime() + ad.getBackTime()) {
            expired = true;
        }
        return expired;
    }

    private boolean isAvailable(PromoNotification ad) {
        boolean available = false;
        // Forced ads bypass the global isEnabled gate.
        if (AdConfig.getInstance().isEnabled(false) || ad.isForce()) {
            available = true;
        }
        return available;
    }

    /**
     * Unclicked ads are always deleted. A click with clickCount above 1 only decrements and saves,
     * so a count of 3 needs three clicks (3 to 2, 2 to 1, then deletion). A click with a count of
     * 0 or 1 deletes at once; a negative count deletes only once the expire time has passed.
     */
    public void dismissAd(PromoNotification ad, boolean clicked, boolean notify) {
        if (ad == null) return;
        if (!clicked || ad.getClickCount() <= 1) {
            if (!clicked || ad.getClickCount() >= 0 || ad.getExpireTime() < System.currentTimeMillis()) {
                AdStore.getInstance(currentAccount).delete(ad.getPromoId());
                if (ads != null) {
                    // Keeps the in-memory list in step with the store without a reload.
                    ads.remove(ad);
                }
                cancelNotification(ad.getNotificationId());
                NotificationsController.getInstance(currentAccount).setAdDialogBadge();
                if (notify) {
                    notifyAdDialogsReload();
                }
                if (ad.getType() == AdFileCache.NativeStyle.ChatNative.ordinal()) {
                    // Chat ads are also removed from the open chat and their files deleted, one
                    // second later on the UI thread.
                    AndroidUtilities.runOnUIThread(() -> {
                        removeChatAd(ad);
                    }, 1000);
                }
            }
        } else {
            ad.setClickCount(ad.getClickCount() - 1);
            AdStore.getInstance(currentAccount).save(ad);
        }
    }

    public void refreshAds(boolean background, boolean isChat) {
        try {
            // Reloads from the store first, so ads inserted since the last call are seen.
            ads = AdStore.getInstance(currentAccount).getAll();
            if (ads != null) {
                boolean updated = false;
                // Iterates backwards because dismissAd removes entries from this same list; a
                // forward loop would skip the element after each removal.
                for (int i = ads.size() - 1; i >= 0; --i) {
                    PromoNotification ad = (PromoNotification) ads.get(i);
                    if (isExpired(ad, background, isChat)) {
                        // notify is false so the reload event is posted once after the loop rather
                        // than once per ad.
                        dismissAd(ad, false, false);
                        updated = true;
                    }
                }
                if (updated) {
                    notifyAdDialogsReload();
                }
            }
        } catch (Exception e) {
        }
    }

    public void cancelNotification(int id) {
        // Negative ids mean no notification; zero is still passed to cancel.
        if (id < 0) return;
        try {
            Context context = ApplicationLoader.applicationContext;
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancel(id);
            }
        } catch (Exception e) {
        }
    }

    public PromoNotification getAd(long id) {
        return AdStore.getInstance(currentAccount).get(id);
    }

    public int getAdCount() {
        return AdStore.getInstance(currentAccount).count();
    }

    private void notifyAdDialogsReload() {
        NotificationCenter.getGlobalInstance().postNotificationNameOnUIThread(NotificationCenter.AdDialogsNeedReload);
    }

    private void removeChatAd(PromoNotification ad) {
        NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.removeChatNativeAd, ad.getPromoId());
        AdFileCache.deleteAdFiles(ad);
    }

    /**
     * Returns the available banner with the smallest priority value; ties keep the earlier ad
     * because the comparison is strict. Example: priorities 3, 1, 1 select the first 1. Returns
     * null when none match.
     */
    public PromoNotification getBannerAd() {
        refreshAds(false, false);
        PromoNotification resultAd = null;
        if (ads == null) return resultAd;
        for (Object o : ads) {
            PromoNotification ad = (PromoNotification) o;
            if (ad.getType() == AdFileCache.NativeStyle.Banner.ordinal() && isAvailable(ad) && (resultAd == null || resultAd.getPriority() > ad.getPriority())) {
                resultAd = ad;
            }
        }
        return resultAd;
    }

    /**
     * Stops at the first available chat-native ad. It does not call refreshAdFiles, so it can
     * return true while getChatAds returns an empty list.
     */
    public boolean hasChatAds() {
        refreshAds(false, false);
        boolean hasAds = false;
        if (ads != null) {
            for (Object o : ads) {
                PromoNotification ad = (PromoNotification) o;
                if (ad.getType() == AdFileCache.NativeStyle.ChatNative.ordinal() && isAvailable(ad)) {
                    hasAds = true;
                    break;
                }
            }
        }
        return hasAds;
    }

    public List getChatAds() {
        refreshAds(false, false);
        // A null store result is replaced by an empty list, so this loop and later dismissAd calls
        // can use it.
        if (ads == null) ads = new ArrayList();
        List array = new ArrayList();
        for (int i = 0; i < ads.size(); ++i) {
            PromoNotification ad = (PromoNotification) ads.get(i);
            // Only ads for which AdFileCache.refreshAdFiles returns false are included.
            if (ad.getType() == AdFileCache.NativeStyle.ChatNative.ordinal() && isAvailable(ad) && !AdFileCache.refreshAdFiles(ad)) {
                array.add(ad);
            }
        }
        return array;
    }

    public List getDialogAds() {
        refreshAds(false, false);
        if (ads == null) ads = new ArrayList();
        List array = new ArrayList();
        for (Object o : ads) {
            PromoNotification ad = (PromoNotification) o;
            if (ad.getType() == AdFileCache.NativeStyle.DialogNative.ordinal() && isAvailable(ad)) {
                array.add(ad);
            }
        }
        return array;
    }

    public TLDefaultMessage createPlaceholder(PromoNotification ad) {
        TLDefaultMessage result = new TLDefaultMessage();
        // Marker values that tag the message as an ad placeholder
        result.date = 9707;
        result.id = 9707;
        // Carries the promo id, which getAd accepts to look the ad up again.
        result.dialogId = ad.getPromoId();
        result.flags = 9707;
        return result;
    }

    /**
     * Must test the same three fields and value that createPlaceholder writes.
     */
    public boolean isPlaceholder(TLMessage res) {
        boolean placeholder = false;
        if (res.id == 9707 && res.date == 9707 && res.flags == 9707) {
            placeholder = true;
        }
        return placeholder;
    }

    public void storeAndNotify(List ads, Context context, boolean force) {
        try {
            for (Object o : ads) {
                PromoNotification ad = (PromoNotification) o;
                // Ads whose id is not above the last saved id are skipped unless force is set. The
                // saved id is overwritten with each inserted id in list order. Example: with last
                // saved 2 and ids [5, 3], 5 is inserted and 3 is then skipped because 3 is not
                // above 5.
                if (ad.getPromoId() > AppSettings.getInstance(currentAccount).getLastSavedAdId() || force) {
                    AdStore.getInstance(currentAccount).insert(ad);
                    AppSettings.getInstance(currentAccount).setLastSavedAdId(ad.getPromoId());
                    // A notification needs ads enabled or a forced ad, a positive notification id,
                    // an unexpired ad and at least one action; the ad is stored either way.
                    if ((AdConfig.getInstance().isEnabled(false) || ad.isForce()) && ad.getNotificationId() > 0 && ad.getExpireTime() > System.currentTimeMillis()) {
                        ArrayList actions = AdFileCache.buildNotificationActions(ad);
                        if (actions.size() > 0) {
                            NotificationBuilder builder = new NotificationBuilder(context);
                            builder.show(ad.getName(), ad.getDescription(), ad.getEventTime(), actions, ad.getImage(), null, false, ad.getNotificationId(), true);
                        }
                    }
                }
            }
            // The badge and reload event are posted after the loop even when nothing was inserted.
            NotificationsController.getInstance(currentAccount).setAdDialogBadge();
            notifyAdDialogsReload();
        } catch (Exception e) {
        }
    }

    public void handleAdsData(Map data, Context context, boolean force) {
        try {
            // The payload must be a JSON array of PromoNotification under the key data. A missing
            // key does nothing, and a non-string value or malformed JSON is caught and dropped.
            String jsonData = (String) data.get("data");
            if (jsonData != null) {
                Type type = new TypeToken<ArrayList<PromoNotification>>() {}.getType();
                ArrayList items = (new Gson()).fromJson(jsonData, type);
                storeAndNotify(items, context, force);
            }
        } catch (Exception e) {
        }
    }

    public void trackImpression(PromoNotification ad) {
        if (ad == null) return;
        // The first impression stamps lastShownTime, which starts the showTime and backTime
        // countdowns in isExpired; later impressions leave it unchanged.
        if (ad.getLastShownTime() == 0) {
            ad.setLastShownTime(System.currentTimeMillis());
            AdStore.getInstance(currentAccount).save(ad);
        }
        if (TextUtils.isEmpty(ad.getImpressionUrl())) return;
        String url = ad.getImpressionUrl();
        // Cleared before the request so the impression is reported once; restored on failure
        ad.setImpressionUrl(null);
        AdStore.getInstance(currentAccount).save(ad);
        // Sent asynchronously with a new OkHttpClient; the callbacks run off the caller's thread
        // and save this same ad object.
        Request request = new Request.Builder().header("User-Agent", AdFileCache.getUserAgent()).url(url).build();
        (new OkHttpClient()).newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                ad.setImpressionUrl(url);
                AdStore.getInstance(currentAccount).save(ad);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closed before the status check, since only the status code is read after it; a
                // non-2xx response restores the URL just as a network failure does.
                response.close();
                if (!response.isSuccessful()) {
                    ad.setImpressionUrl(url);
                    AdStore.getInstance(currentAccount).save(ad);
                }
            }
        });
    }

    /**
     * Returns early if the ad or fragment is missing; otherwise runs the ad action first. The ad
     * is dismissed as clicked only when the connection state is not 2; otherwise it stays stored
     * unchanged. An analytics event chosen by ad type is logged in both cases, with the subtype as
     * a string.
     */
    public void trackClick(BaseFragment fragment, long id) {
        PromoNotification ad = getAd(id);
        if (fragment == null || ad == null) return;
        AdFileCache.handleAdAction(currentAccount, fragment, ad);
        int state = ConnectionsManager.getInstance(currentAccount).getConnectionState();
        if (state != 2) {
            dismissAd(ad, true, true);
        }
        Bundle bundle = new Bundle();
        bundle.putString("subtype", String.valueOf(ad.getSubtype()));
        if (ad.getType() == AdFileCache.NativeStyle.DialogNative.ordinal()) {
            FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("NaiveAdClicked", bundle);
        } else if (ad.getType() == AdFileCache.NativeStyle.Banner.ordinal()) {
            FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("BannerAdClicked", bundle);
        } else if (ad.getType() == AdFileCache.NativeStyle.ChatNative.ordinal()) {
            FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("ChatNaiveAdClicked", bundle);
        }
    }
}
