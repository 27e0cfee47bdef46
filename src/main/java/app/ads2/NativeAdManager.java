/*
 * Keeps one manager per account for native ads in the Banner, ChatNative and DialogNative styles.
 * Each read method first calls refreshAds, which reloads the account's ads from the database and
 * deletes expired ones, then filters that list by type and isDisplayable. The ads field is
 * replaced on every reload and shared by all readers, and removeAd also drops entries from it.
 * trackImpression and onAdClicked record use, and removals notify screens through
 * NotificationCenter.
 */
package app.ads2;

import app.ads.AdConfig;
import app.ads.AdFileCache;
import app.ads.AdFileCache.NativeStyle;

import app.store.AdDatabase;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.telvetec.AppSettings;
import com.telvetec.Models.NativeHouseAd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TlAd;
import org.telegram.tgnet.TlAdPlaceholder;
import org.telegram.ui.ActionBar.BaseFragment;

public class NativeAdManager {
    private static volatile NativeAdManager[] instances = new NativeAdManager[UserConfig.MAX_ACCOUNT_COUNT];
    private int accountNum;
    private List<NativeHouseAd> ads;

    private NativeAdManager(int num) {
        accountNum = num;
    }

    /**
     * Expired when now is past expiryTime, or when a shown ad is past firstShownTime plus
     * maxDuration. It is also expired when all is set, or chat is set and the ad is a chat ad, and
     * a shown ad is past firstShownTime plus chatDuration. A negative duration turns its test off,
     * and a firstShownTime of 0 skips both duration tests. Example: firstShownTime 1000 and
     * maxDuration 500 expire the ad from time 1501.
     */
    private boolean isExpired(NativeHouseAd ad, boolean all, boolean chat) {
        long now = System.currentTimeMillis();
        if ((now > ad.getExpiryTime())
                || ((ad.getMaxDuration() >= 0 && ad.getFirstShownTime() > 0) && (now > (ad.getFirstShownTime() + ad.getMaxDuration())))
                || ((all || (chat && ad.getType() == NativeStyle.ChatNative.ordinal())) && ad.getChatDuration() >= 0 && ad.getFirstShownTime() > 0 && now > (ad.getFirstShownTime() + ad.getChatDuration()))) {
            return true;
        }
        return false;
    }

    /**
     * Force-show ads ignore the enable switch. Dialog ads are held back until their next-show
     * time, while other types get 0 from getDialogAdTime and always pass.
     */
    private boolean isDisplayable(NativeHouseAd ad) {
        if (!AdConfig.getInstance().isEnabled(false) && !ad.isForceShow()) {
            return false;
        }
        if (System.currentTimeMillis() <= (getDialogAdTime(ad))) {
            return false;
        }
        return true;
    }
    public static NativeAdManager getInstance(int num) {
        NativeAdManager localInstance = instances[num];
        if (localInstance == null) {
            synchronized (NativeAdManager.class) {
                localInstance = instances[num];
                if (localInstance == null) {
                    instances[num] = localInstance = new NativeAdManager(num);
                }
            }
        }
        return localInstance;
    }

    /**
     * Tells the chat screen to drop the ad, then queues its files for deletion.
     */
    private void notifyRemoveChatAd(NativeHouseAd ad) {
        NotificationCenter.getInstance(accountNum).postNotificationName(NotificationCenter.removeChatNativeAd, ad.getId());
        AdFileCache.queueAdFilesForDeletion(ad);
    }

    /**
     * The frequency key maps to now plus the click period, so every dialog ad sharing that key
     * stays hidden until then. Nothing is written when no map is stored.
     */
    private void updateDialogAdTime(NativeHouseAd ad) {
        if (ad == null || ad.getType() != NativeStyle.DialogNative.ordinal()) return;

        HashMap<String, Long> nextAdTimes = AppSettings.getInstance(accountNum).getNextShowNativeAdTimes();
        if (nextAdTimes == null) return;

        nextAdTimes.put(ad.getFrequencyKey(), System.currentTimeMillis() + AppSettings.getInstance(accountNum).getNativeAdClickPeriod());
        AppSettings.getInstance(accountNum).setNextShowNativeAdTimes(nextAdTimes);
    }

    private void notifyAdsReload() {
        NotificationCenter.getGlobalInstance().postNotificationNameOnUIThread(NotificationCenter.AdDialogsNeedReload);
    }

    /**
     * firstShownTime is stamped only on the first impression, which starts the duration clocks in
     * isExpired. The click URL is cleared and saved before the request and restored only on
     * failure or a non-2xx reply, so after a success later impressions send nothing.
     */
    public void trackImpression(NativeHouseAd ad) {
        if (ad == null) return;

        if (ad.getFirstShownTime() == 0) {
            ad.setFirstShownTime(System.currentTimeMillis());
            AdDatabase.getInstance(accountNum).save(ad);
        }

        if (TextUtils.isEmpty(ad.getClickUrl())) return;

        String url = ad.getClickUrl();
        ad.setClickUrl(null);
        AdDatabase.getInstance(accountNum).save(ad);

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
                AdDatabase.getInstance(accountNum).save(ad);
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
                if (!response.isSuccessful()) {
                    ad.setClickUrl(url);
                    AdDatabase.getInstance(accountNum).save(ad);
                }
            }
        });
    }

    /**
     * Picks the displayable banner with the lowest priority value. On a tie the earlier ad in the
     * list wins, because only a strictly lower value replaces it.
     */
    public NativeHouseAd getBannerAd() {
        refreshAds(false, false);
        if (ads == null) return null;

        NativeHouseAd bestAd = null;
        for (NativeHouseAd ad : ads) {
            if (ad.getType() == NativeStyle.Banner.ordinal() && isDisplayable(ad)) {
                if (bestAd == null || bestAd.getPriority() > ad.getPriority()) {
                    bestAd = ad;
                }
            }
        }
        return bestAd;
    }

    /**
     * Chat ads whose refreshAdFiles call returns true are left out of the result.
     */
    public List<NativeHouseAd> getChatAds() {
        refreshAds(false, false);
        if (ads == null) {
            ads = new ArrayList<>();
        }

        List<NativeHouseAd> chatAds = new ArrayList<>();
        for (NativeHouseAd ad : ads) {
            if (ad.getType() == NativeStyle.ChatNative.ordinal() && isDisplayable(ad)) {
                if (!AdFileCache.refreshAdFiles(ad)) {
                    chatAds.add(ad);
                }
            }
        }

        return chatAds;
    }

    /**
     * Sets kind, status and state to 101, the same three values isTlAdPlaceholder tests for.
     */
    public TlAd toTlAd(NativeHouseAd ad){
        TlAd tlAd = new TlAd();
        tlAd.status = 101;
        tlAd.kind = 101;
        tlAd.id = ad.getId();
        tlAd.state = 101;
        return tlAd;
    }

    public NativeHouseAd getAdById(String id) {
        return AdDatabase.getInstance(accountNum).getById(id);
    }

    /**
     * Returns 0 for non-dialog ads, a missing map or a missing key; isDisplayable treats 0 as
     * already passed.
     */
    public long getDialogAdTime(NativeHouseAd ad) {
        if (ad == null || ad.getType() != NativeStyle.DialogNative.ordinal()) return 0;

        HashMap<String, Long> nextAdTimes = AppSettings.getInstance(accountNum).getNextShowNativeAdTimes();
        if (nextAdTimes == null || nextAdTimes.get(ad.getFrequencyKey()) == null) return 0;

        return nextAdTimes.get(ad.getFrequencyKey());
    }

    public List<NativeHouseAd> getDialogAds() {
        refreshAds(false, false);
        if (ads == null) {
            ads = new ArrayList<>();
        }

        List<NativeHouseAd> dialogAds = new ArrayList<>();
        for (NativeHouseAd ad : ads) {
            if (ad.getType() == NativeStyle.DialogNative.ordinal() && isDisplayable(ad)) {
                dialogAds.add(ad);
            }
        }

        return dialogAds;
    }

    public boolean hasChatAds() {
        refreshAds(false, false);
        if (ads == null) return false;

        for (NativeHouseAd ad : ads) {
            if (ad.getType() == NativeStyle.ChatNative.ordinal() && isDisplayable(ad)) {
                return true;
            }
        }

        return false;
    }

    public boolean isTlAdPlaceholder(TlAdPlaceholder ad) {
        return ad.kind == 101 && ad.status == 101 && ad.state == 101;
    }

    /**
     * An unknown id or a null fragment does nothing. Unless the connection state equals 2, the
     * click also goes through removeAd with updateTime and notify set. The event name is chosen by
     * type, and other types log nothing.
     */
    public void onAdClicked(BaseFragment fragment, String id) {
        NativeHouseAd ad = getAdById(id);
        if (fragment == null || ad == null) return;
        AdFileCache.handleAdAction(accountNum, fragment, ad);
        if (ConnectionsManager.getInstance(accountNum).getConnectionState() != 2) {
            removeAd(ad, true, true);
        }

        Bundle bundle = new Bundle();
        bundle.putString("subtype", String.valueOf(ad.getSubtype()));

        if (ad.getType() == NativeStyle.DialogNative.ordinal()) {
            FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AdBozorNaiveAdClicked", bundle);
        } else if(ad.getType() == NativeStyle.Banner.ordinal()) {
            FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AdBozorBannerAdClicked", bundle);
        } else if(ad.getType() == NativeStyle.ChatNative.ordinal()) {
            FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AdBozorChatNaiveAdClicked", bundle);
        }
    }

    /**
     * Without updateTime the ad is always deleted. With updateTime, a count above 1 is decremented
     * and saved. A count of 1 or less is deleted if it is 0 or more or the ad has expired, and a
     * negative count on an unexpired ad is left alone. Example: count 3 becomes 2; count 1 is
     * deleted, and for dialog ads its key's wait starts. Chat ads also get a removal notice one
     * second later on the UI thread.
     */
    public void removeAd(NativeHouseAd ad, boolean updateTime, boolean notify) {
        if (ad == null) {
            return;
        }
        if (updateTime && ad.getRemainingCount() > 1) {
            ad.setRemainingCount(ad.getRemainingCount() - 1);
            AdDatabase.getInstance(accountNum).save(ad);
        } else if (!updateTime || ad.getRemainingCount() >= 0 || System.currentTimeMillis() > ad.getExpiryTime()) {
            AdDatabase.getInstance(accountNum).deleteById(ad.getId());
            if (ads != null) {
                ads.remove(ad);
            }
            if (updateTime) {
                updateDialogAdTime(ad);
            }
            if (notify) {
                notifyAdsReload();
            }
            if (ad.getType() == NativeStyle.ChatNative.ordinal()) {
                AndroidUtilities.runOnUIThread(() -> notifyRemoveChatAd(ad), 1000);
            }
        }
    }

    /**
     * A null list, or an insert that throws, ends silently without the reload notice, and ads
     * inserted before that point stay stored.
     */
    public void saveAds(List<NativeHouseAd> ads) {
        try {
            for (NativeHouseAd item : ads) {
                AdDatabase.getInstance(accountNum).insert(item);
            }
            notifyAdsReload();
        } catch (Exception e) {
        }
    }

    /**
     * Walks the freshly loaded list backwards because removeAd removes entries from this same
     * list, and a forward walk would skip items. Expired ads are deleted without dialog-time
     * updates or per-ad notices, and a single reload notice follows if any were removed.
     */
    public void refreshAds(boolean all, boolean chat) {
        try {
            ads = AdDatabase.getInstance(accountNum).loadAll();
            if (ads != null) {
                boolean adsChanged = false;
                for (int i = ads.size() - 1; i >= 0; i--) {
                    NativeHouseAd ad = ads.get(i);
                    if (isExpired(ad, all, chat)) {
                        removeAd(ad, false, false);
                        adsChanged = true;
                    }
                }
                if (adsChanged) {
                    notifyAdsReload();
                }
            }
        } catch (Exception e) {
        }
    }
}
