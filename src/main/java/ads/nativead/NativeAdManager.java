/*
 * Keeps one PlacementAdLoader per configured ad placement and collects the ads they load, filing
 * each into the map for its type. Loaders report back through the AdEventListener callbacks.
 * onAdLoaded files an ad and notifies the UI, while removal, dismissal and visibility changes drop
 * it again and post NotificationCenter events on the UI thread. Dialog-list ads become
 * DialogRecord rows whose three tag fields carry a type marker, which the isXId checks read back.
 * Full-screen ads are gated by counters and a timestamp kept in app settings. Placement types are
 * stored as ints and matched against AdType ordinals throughout.
 */
package ads.nativead;

import adfeed.AdFillRequest;
import adfeed.AdFeedItem;

import app.ads.AdConfig;

import androidx.collection.LongSparseArray;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.my.target.common.MyTargetPrivacy;
import com.telvetec.Models.InAppAdConfig;
import com.telvetec.Models.AdLimits;
import com.telvetec.Models.AdPlacementConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.telegram.CustomPackage.Ad.FullScreenAd.FullScreenAdManager;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.Dialog;
import org.telegram.tgnet.DialogRecord;

public class NativeAdManager implements AdEventListener {

    /**
     * Published through double-checked locking in getInstance. Being volatile, the field makes the
     * fully built manager visible to other threads.
     */
    private static volatile NativeAdManager instance = null;
    /**
     * Keyed by placement config id. reset rebuilds it and leaves it empty when the config has no
     * placements or AdConfig isn't initialized.
     */
    private HashMap<Long, PlacementAdLoader> loaders;
    /**
     * Holds the latest ad per placement config id for every type. onAdLoaded replaces entries and
     * removeLoadedAd drops them. Dialog-list ads are kept only here.
     */
    private HashMap<Long,AdItem> loadedAds =  new HashMap<>();
    /**
     * Per-type views of loaded ads, keyed by config id. Each ad here also sits in loadedAds until
     * removeLoadedAd drops it.
     */
    private LongSparseArray<AdItem> chatAdaptiveAds = new LongSparseArray<>();
    private LongSparseArray<AdItem> fullScreenAds = new LongSparseArray<>();
    private LongSparseArray<AdItem> callNativeAds = new LongSparseArray<>();
    /**
     * Holds call ads dismissed since their last load. getEarliestCallAd uses it only when
     * callNativeAds is empty.
     */
    private LongSparseArray<AdItem> callNativeBackupAds = new LongSparseArray<>();
    private InAppAdConfig config;

    private NativeAdManager() {
        reset();
    }

    /**
     * Every map is replaced before settings are read, so each call starts from empty state even
     * when no loaders get created.
     */
    private void reset() {
        loaders =  new HashMap<>();
        loadedAds =  new HashMap<>();
        chatAdaptiveAds = new LongSparseArray<>();
        fullScreenAds =  new LongSparseArray<>();
        callNativeAds = new LongSparseArray<>();
        callNativeBackupAds = new LongSparseArray<>();
        config = com.telvetec.AppSettings.getInstance().getInAppAdConfig();
        if (config != null && config.getPlacements() != null && AdConfig.getInstance().isInitialized()) {
            // SDK initialization runs on its own thread. Its completion callback does nothing, so
            // nothing here waits for it.
            new Thread(NativeAdManager::initializeMobileAds).start();
            MyTargetPrivacy.setUserConsent(true);
            for (AdPlacementConfig placementConfig : config.getPlacements()) {
                // Each loader gets this manager as its listener. A duplicate config id replaces
                // the earlier loader in the map.
                PlacementAdLoader loader = new PlacementAdLoader(placementConfig, this);
                loaders.put(placementConfig.getConfigId(),loader);
            }
        }
    }

    /**
     * The result is passed to AdConfig.isAllowed. ChatAdaptive, FullScreenNative and CallNative
     * count as updatable along with the two dialog types; the other network types don't.
     */
    private boolean isUpdatableType(AdType adType) {
        return adType == AdType.DialogNative ||
                adType == AdType.DialogAdaptive ||
                adType == AdType.ChatAdaptive ||
                adType == AdType.FullScreenNative ||
                adType == AdType.CallNative;
    }

    /**
     * Sorts ascending by position. Example: positions 3 and 1 give 1, so the position-1 ad sorts
     * first.
     */
    private static int compareByPosition(AdItem adItem1, AdItem adItem2) {
        int position1 = adItem1.getConfig().getPosition();
        int position2 = adItem2.getConfig().getPosition();
        return position1 > position2 ? 1 : (position1 < position2 ? -1 : 0);
    }

    /**
     * Sorts ascending by priority value, so a lower number comes first. This matches the
     * smallest-value choice in getEarliestCallAd.
     */
    private static int compareByPriority(AdItem adItem1, AdItem adItem2) {
        return adItem1.getConfig().getPriority() > adItem2.getConfig().getPriority() ? 1 : (adItem1.getConfig().getPriority() < adItem2.getConfig().getPriority() ? -1 : 0);
    }

    private static void initializeMobileAds() {
        try {
            MobileAds.initialize(ApplicationLoader.applicationContext, NativeAdManager::onAdsInitialized);
        } catch (Exception e) {
            // Initialization errors are recorded instead of ending the thread.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private static void onAdsInitialized(InitializationStatus initializationStatus) {
    }

    private void refreshLoadersOfType(AdType adType) {
        for (Map.Entry<Long, PlacementAdLoader> entry : loaders.entrySet()) {
            PlacementAdLoader loader = entry.getValue();
            // A type int past the last AdType ordinal would index outside values(), so such
            // loaders are skipped.
            if (loader.getConfig().getType() >= AdType.values().length) continue;
            AdType type = AdType.values()[loader.getConfig().getType()];
            if (type == adType && AdConfig.getInstance().isAllowed(isUpdatableType(type))) {
                loader.loadAd();
            }
        }
    }

    // Loads every loader whose type belongs to the dialog list.
    private void refreshDialogLoaders() {
        for (Map.Entry<Long, PlacementAdLoader> entry : loaders.entrySet()) {
            PlacementAdLoader loader = entry.getValue();
            if (loader.getConfig().getType() >= AdType.values().length) continue;
            AdType type = AdType.values()[loader.getConfig().getType()];
            // These are the nine dialog-list types. The same set appears in removeLoadedAd,
            // getSortedDialogAds and onAdLoaded, and all four lists must stay in step.
            if (type != AdType.DialogNative &&
                    type != AdType.DialogAdaptive &&
                    type != AdType.MintegralNative &&
                    type != AdType.SmaatoNative &&
                    type != AdType.LiftoffNative &&
                    type != AdType.YandexNative &&
                    type != AdType.AppLovinNative &&
                    type != AdType.PangleNative &&
                    type != AdType.BigoNative) continue;
            if (AdConfig.getInstance().isAllowed(isUpdatableType(type))) {
                loader.loadAd();
            }
        }
    }

    private static void notifyDialogsReload() {
        NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.AdDialogsNeedReload);
    }

    private static void notifyCallNativeUpdate() {
        NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.updateCallNative);
    }

    private static void notifyDialogsRefresh() {
        NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.AdDialogsNeedReload);
    }

    private static void notifyCallNativeRefresh() {
        NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.updateCallNative);
    }

    /**
     * Posts to the selected account's center, while the dialog and call notices go to the global
     * one.
     */
    private static void notifyStoryClosed() {
        NotificationCenter.getInstance(UserConfig.selectedAccount).postNotificationName(NotificationCenter.closeStory);
    }

    private boolean hasConfig() {
        return config != null && config.getPlacements() != null;
    }

    /**
     * The ad maps are emptied before sortDialogs runs for every account index. reset then rebuilds
     * loaders from current settings, and dialog loaders start on a new thread.
     */
    public static void resetAndReload() {
        getInstance().loaders =  new HashMap<>();
        getInstance().loadedAds =  new HashMap<>();
        getInstance().chatAdaptiveAds = new LongSparseArray<>();
        getInstance().fullScreenAds = new LongSparseArray<>();
        for(int i =0; i<UserConfig.MAX_ACCOUNT_COUNT; i++) {
            MessagesController.getInstance(i).sortDialogs(null);
        }
        getInstance().reset();
        getInstance().refreshDialogLoadersAsync();
    }

    /**
     * Drops the ad from loadedAds, then by type from its per-type map, and posts the matching UI
     * notice on the UI thread. A null item or config does nothing.
     */
    private void removeLoadedAd(AdItem adItem) {
        if(adItem == null || adItem.getConfig() == null) return;
        loadedAds.remove(adItem.getConfig().getConfigId());
        if (adItem.getConfig().getType() == AdType.DialogNative.ordinal() ||
                adItem.getConfig().getType() == AdType.DialogAdaptive.ordinal() ||
                adItem.getConfig().getType() == AdType.MintegralNative.ordinal() ||
                adItem.getConfig().getType() == AdType.SmaatoNative.ordinal() ||
                adItem.getConfig().getType() == AdType.LiftoffNative.ordinal() ||
                adItem.getConfig().getType() == AdType.YandexNative.ordinal() ||
                adItem.getConfig().getType() == AdType.AppLovinNative.ordinal() ||
                adItem.getConfig().getType() == AdType.PangleNative.ordinal() ||
                adItem.getConfig().getType() == AdType.BigoNative.ordinal()) {
            // Dialog-list types keep no per-type map, so only the notice is needed.
            AndroidUtilities.runOnUIThread(NativeAdManager::notifyDialogsRefresh);
        } else if (adItem.getConfig().getType() == AdType.ChatAdaptive.ordinal()) {
            chatAdaptiveAds.remove(adItem.getConfig().getConfigId());
        } else if (adItem.getConfig().getType() == AdType.CallNative.ordinal()) {
            // The ad is also removed from the backup map, so getEarliestCallAd can't fall back to
            // it.
            callNativeAds.remove(adItem.getConfig().getConfigId());
            callNativeBackupAds.remove(adItem.getConfig().getConfigId());
            AndroidUtilities.runOnUIThread(NativeAdManager::notifyCallNativeRefresh);
        } else if (adItem.getConfig().getType() == AdType.FullScreenNative.ordinal()) {
            fullScreenAds.remove(adItem.getConfig().getConfigId());
            AndroidUtilities.runOnUIThread(NativeAdManager::notifyStoryClosed);
        }
    }

    /**
     * True means a full-screen ad is due. A limit of zero or less disables its
     * check. Example: with timeLimit 60000 and the last full-screen show at T, any time after
     * T+60000 returns true. With storyLimit 5, a story count of 5 returns true. Reads config from
     * settings rather than the cached field.
     */
    private boolean isFullScreenAdDue() {
        InAppAdConfig config = com.telvetec.AppSettings.getInstance().getInAppAdConfig();
        if (config != null && config.getAdLimits() != null) {
            AdLimits limits = config.getAdLimits();
            // The time window is checked first, against account 0's clock. Once it has passed, the
            // counters don't matter.
            if (limits.getTimeLimit() > 0 && ConnectionsManager.getInstance(0).getCurrentTimeMillis() > com.telvetec.AppSettings.getInstance().getLastShowFullScreenNativeTime() + limits.getTimeLimit()) {
                return true;
            }
            // Reached when the story limit is off or not yet hit, so the user counter alone
            // decides. Example: storyLimit 5 with count 3 and userLimit 2 with count 2 gives true;
            // with userLimit 0 it gives false.
            if (limits.getStoryLimit() <= 0 || com.telvetec.AppSettings.getInstance().getStoryIntervalCount() < limits.getStoryLimit()) {
                return limits.getUserLimit() > 0 && com.telvetec.AppSettings.getInstance().getUserIntervalCount() >= limits.getUserLimit();
            }
            return true;
        }
        // No config or no limits means the ad is never due.
        return false;
    }

    public static NativeAdManager getInstance() {
        // The unsynchronized read covers the common case. The second read inside the lock stops
        // two threads from both constructing an instance.
        NativeAdManager localInstance = instance;
        if (localInstance == null) {
            synchronized (NativeAdManager.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new NativeAdManager();
                }
            }
        }
        return localInstance;
    }

    public ArrayList<AdFeedItem> appendFallbackAds(AdFillRequest request) {
        // The request's list is copied, so at most one item is appended to the copy.
        ArrayList<AdFeedItem> ads = new ArrayList<>(request.ads);
        // Nothing is added to an empty list or when no full-screen ad is due.
        if (ads.size() == 0 || !isFullScreenAdDue()) {
            return ads;
        }
        // Sources are tried in a fixed order and the first non-null one wins: the first
        // full-screen manager with true, this class's earliest full-screen native ad, the second
        // manager's ready ad, then the first manager with false.
        if (FullScreenAdManager.getInstance(UserConfig.selectedAccount).getAvailableAd(true) != null) {
            // The anonymous AdFeedItem only carries one of its two ad fields.
            AdFeedItem wrapper = new AdFeedItem() {};
            wrapper.fullScreenAd = FullScreenAdManager.getInstance(UserConfig.selectedAccount).getAvailableAd(true);
            ads.add(wrapper);
            return ads;
        }
        if (getEarliestFullScreenAd() != null) {
            AdFeedItem wrapper = new AdFeedItem() {};
            wrapper.nativeAd = getEarliestFullScreenAd();
            ads.add(wrapper);
            return ads;
        }
        if (app.ads2.FullScreenAdManager.getInstance(UserConfig.selectedAccount).getReadyAd() != null) {
            AdFeedItem wrapper = new AdFeedItem() {};
            wrapper.fullScreenAd = app.ads2.FullScreenAdManager.getInstance(UserConfig.selectedAccount).getReadyAd();
            ads.add(wrapper);
            return ads;
        }
        if (FullScreenAdManager.getInstance(UserConfig.selectedAccount).getAvailableAd(false) != null) {
            AdFeedItem wrapper = new AdFeedItem() {};
            wrapper.fullScreenAd = FullScreenAdManager.getInstance(UserConfig.selectedAccount).getAvailableAd(false);
            ads.add(wrapper);
            return ads;
        }
        return ads;
    }

    /**
     * Collects loaded dialog-list ads that AdConfig allows and orders them by configured position,
     * lowest first. Because it reads loadedAds, an ad stays listed until removeLoadedAd drops it.
     */
    public List<AdItem> getSortedDialogAds() {
        List<AdItem> adItems = new ArrayList<>();
        if (loadedAds != null) {
            for (Map.Entry<Long, AdItem> ad : loadedAds.entrySet()) {
                // Requires each stored type to be a valid AdType ordinal.
                AdType adType = AdType.values()[ad.getValue().getConfig().getType()];
                if ((adType == AdType.DialogNative ||
                        adType == AdType.DialogAdaptive ||
                        adType == AdType.MintegralNative ||
                        adType == AdType.SmaatoNative ||
                        adType == AdType.LiftoffNative ||
                        adType == AdType.YandexNative ||
                        adType == AdType.AppLovinNative ||
                        adType == AdType.PangleNative ||
                        adType == AdType.BigoNative) &&
                        AdConfig.getInstance().isAllowed(isUpdatableType(adType))) {
                    adItems.add(ad.getValue());
                }
            }
        }
        Collections.sort(adItems, NativeAdManager::compareByPosition);
        return adItems;
    }

    public AdItem getAdaptiveAd(long adId) {
        return chatAdaptiveAds.get(adId);
    }

    /**
     * The whole list is gated on isAllowed(true). Ads with a missing or disabled view are left
     * out, and the rest are sorted by ascending priority value.
     */
    public List<AdItem> getSortedAdaptiveAds() {
        List<AdItem> adItems = new ArrayList<>();
        if (!AdConfig.getInstance().isAllowed(true)) {
            return adItems;
        }
        try {
            for (int i = 0; i < chatAdaptiveAds.size(); i++) {
                long adId = chatAdaptiveAds.keyAt(i);
                AdItem adItem = chatAdaptiveAds.get(adId);

                 if (adItem != null && adItem.getView() != null && adItem.getView().isEnabled()) {
                    adItems.add(adItem);
                }
            }
        } catch (Exception e) {
        }
        Collections.sort(adItems, NativeAdManager::compareByPriority);
        return adItems;
    }

    /**
     * Returns true once any loader is configured for ChatAdaptive, whether or not it has loaded an
     * ad.
     */
    public boolean hasChatAdaptiveAd() {
        if (loaders != null) {
            for (Map.Entry<Long, PlacementAdLoader> entry : loaders.entrySet()) {
                PlacementAdLoader loader = entry.getValue();
                if (loader.getConfig().getType() == AdType.ChatAdaptive.ordinal()) {
                    return true;
                }
            }
        }
        return false;
    }

    // Ad dialogs carry their type marker in three fields at once.
    public boolean isAnyNativeAd(Dialog dialog) {
        return isDialogNativeId(dialog) ||
                isDialogAdaptiveId(dialog) ||
                isMintegralId(dialog) ||
                isSmaatoId(dialog) ||
                isLiftoffId(dialog) ||
                isYandexId(dialog) ||
                isAppLovinId(dialog) ||
                isPangleId(dialog) ||
                isBigoId(dialog);
    }

    public boolean isAppLovinId(Dialog dialog) {
        // Each marker value here must match the one buildAdDialog writes for the same type.
        return dialog.primaryTag == 9714 &&
                dialog.secondaryTag == 9714 &&
                dialog.tertiaryTag == 9714;
    }

    public boolean isDialogAdaptiveId(Dialog dialog) {
        return dialog.primaryTag == 9709 &&
                dialog.secondaryTag == 9709 &&
                dialog.tertiaryTag == 9709;
    }

    public boolean isBigoId(Dialog dialog) {
        return dialog.primaryTag == 9716 &&
                dialog.secondaryTag == 9716 &&
                dialog.tertiaryTag == 9716;
    }

    public boolean isLiftoffId(Dialog dialog) {
        return dialog.primaryTag == 9712 &&
                dialog.secondaryTag == 9712 &&
                dialog.tertiaryTag == 9712;
    }

    public boolean isMintegralId(Dialog dialog) {
        return dialog.primaryTag == 9710 &&
                dialog.secondaryTag == 9710 &&
                dialog.tertiaryTag == 9710;
    }

    /**
     * A dialog matches only when all three tags hold the same marker. A dialog with just one or
     * two of them set is not treated as an ad.
     */
    public boolean isDialogNativeId(Dialog dialog) {
        return dialog.primaryTag == 9708 &&
                dialog.secondaryTag == 9708 &&
                dialog.tertiaryTag == 9708;
    }

    public boolean isPangleId(Dialog dialog) {
        return dialog.primaryTag == 9715 &&
                dialog.secondaryTag == 9715 &&
                dialog.tertiaryTag == 9715;
    }

    public boolean isSmaatoId(Dialog dialog) {
        return dialog.primaryTag == 9711 &&
                dialog.secondaryTag == 9711 &&
                dialog.tertiaryTag == 9711;
    }

    public boolean isYandexId(Dialog dialog) {
        return dialog.primaryTag == 9713 &&
                dialog.secondaryTag == 9713 &&
                dialog.tertiaryTag == 9713;
    }

    @Override
    public void setAdVisible(AdPlacementConfig adPlacementConfig, boolean visible) {
        if (adPlacementConfig != null) {
            if (visible && adPlacementConfig.getLinkedAdIds() != null && adPlacementConfig.getLinkedAdIds().size() > 1) {
                for (int i = 0; i < adPlacementConfig.getLinkedAdIds().size(); i++) {
                    applyAdVisibility(getLoadedAd(adPlacementConfig.getLinkedAdIds().get(i)), true);
                }
            } else {
              applyAdVisibility(getLoadedAd(adPlacementConfig.getConfigId()), visible);
            }
        }
    }

    @Override
    public void updateAdConfig(AdPlacementConfig adPlacementConfig) {
        config = com.telvetec.AppSettings.getInstance().getInAppAdConfig();
        if (config == null || config.getPlacements() == null) {
            return;
        }
        for (int i = 0; i < config.getPlacements().size(); i++) {
            if (config.getPlacements().get(i).getConfigId() == adPlacementConfig.getConfigId()) {
                config.getPlacements().get(i).setLoadedAt(adPlacementConfig.getLoadedAt());
                config.getPlacements().get(i).setLoadCount(adPlacementConfig.getLoadCount());
                break;
            }
        }
        com.telvetec.AppSettings.getInstance().setInAppAdConfig(config);
    }

    @Override
    public void onAdRemoved(AdPlacementConfig adPlacementConfig) {
        if (adPlacementConfig != null) {
            removeLoadedAd(getLoadedAd(adPlacementConfig.getConfigId()));
        }
    }

    /**
     * Each call starts a new thread. Nothing runs when there are no loaders or the config has no
     * placements.
     */
    public void refreshLoadersOfTypeAsync(AdType adType) {
        if (loaders != null && hasConfig()) {
            new Thread(() -> refreshLoadersOfType(adType)).start();
        }
    }

    @Override
    public void onAdDismissed(AdPlacementConfig adPlacementConfig) {
        if (adPlacementConfig.getType() == AdType.ChatAdaptive.ordinal()) {
            chatAdaptiveAds.remove(adPlacementConfig.getConfigId());
        } else if (adPlacementConfig.getType() == AdType.FullScreenNative.ordinal()) {
            // Restarts the time window and zeroes both interval counters that isFullScreenAdDue
            // checks.
            resetCounters();
            fullScreenAds.remove(adPlacementConfig.getConfigId());
        } else if (adPlacementConfig.getType() == AdType.CallNative.ordinal()) {
            AdItem adItem = callNativeAds.get(adPlacementConfig.getConfigId());
            // The dismissed call ad moves to the backup map, where getEarliestCallAd can still
            // pick it while no fresh call ad is loaded. If nothing was stored, null is put.
            callNativeBackupAds.put(adPlacementConfig.getConfigId(), adItem);
            callNativeAds.remove(adPlacementConfig.getConfigId());
        }
    }

    public void refreshDialogLoadersAsync() {
        if (loaders != null && hasConfig()) {
            new Thread(this::refreshDialogLoaders).start();
        }
    }

    @Override
    public void onAdLoaded(PlacementAdLoader loader, AdItem adItem) {
        // Replaces any earlier ad for the same config id, then files the new ad by type.
        if (loadedAds.get(loader.getConfig().getConfigId()) != null) {
            loadedAds.remove(loader.getConfig().getConfigId());
        }
        loadedAds.put(loader.getConfig().getConfigId(),adItem);
        if (loader.getConfig().getType() == AdType.DialogNative.ordinal() ||
                loader.getConfig().getType() == AdType.DialogAdaptive.ordinal() ||
                loader.getConfig().getType() == AdType.MintegralNative.ordinal() ||
                loader.getConfig().getType() == AdType.SmaatoNative.ordinal() ||
                loader.getConfig().getType() == AdType.LiftoffNative.ordinal() ||
                loader.getConfig().getType() == AdType.YandexNative.ordinal() ||
                loader.getConfig().getType() == AdType.AppLovinNative.ordinal() ||
                loader.getConfig().getType() == AdType.PangleNative.ordinal() ||
                loader.getConfig().getType() == AdType.BigoNative.ordinal()) {
            // The dialog-list reload notice is posted on the UI thread after a 1000 ms delay.
            AndroidUtilities.runOnUIThread(NativeAdManager::notifyDialogsReload, 1000);
        } else if (loader.getConfig().getType() == AdType.ChatAdaptive.ordinal()) {
            chatAdaptiveAds.put(loader.getConfig().getConfigId(),adItem);
        } else if (loader.getConfig().getType() == AdType.FullScreenNative.ordinal()) {
            fullScreenAds.put(loader.getConfig().getConfigId(),adItem);
        } else if (loader.getConfig().getType() == AdType.CallNative.ordinal()) {
            callNativeAds.put(loader.getConfig().getConfigId(),adItem);
            // A fresh call ad supersedes the backup entry for the same placement.
            callNativeBackupAds.remove(loader.getConfig().getConfigId());
            AndroidUtilities.runOnUIThread(NativeAdManager::notifyCallNativeUpdate);
        }
    }

    public void scheduleDismissAll() {
        // Loops over a copy of loaders, so changes to the map during the loop don't affect it.
        for (HashMap.Entry<Long, PlacementAdLoader> entry : new HashMap<>(loaders).entrySet()) {
            PlacementAdLoader loader = entry.getValue();
            loader.scheduleDismiss();
        }
    }

    /**
     * Counts toward storyLimit in isFullScreenAdDue.
     */
    public void incrementDialogCounter() {
        int count = com.telvetec.AppSettings.getInstance().getStoryIntervalCount();
        com.telvetec.AppSettings.getInstance().setStoryIntervalCount(count + 1);
    }

    /**
     * Counts toward userLimit in isFullScreenAdDue.
     */
    public void incrementChatCounter() {
        int count = com.telvetec.AppSettings.getInstance().getUserIntervalCount();
        com.telvetec.AppSettings.getInstance().setUserIntervalCount(count + 1);
    }

    public void resetCounters() {
        // The timestamp uses the same account-0 clock that isFullScreenAdDue compares against.
        com.telvetec.AppSettings.getInstance().setLastShowFullScreenNativeTime(ConnectionsManager.getInstance(0).getCurrentTimeMillis());
        com.telvetec.AppSettings.getInstance().setStoryIntervalCount(0);
        com.telvetec.AppSettings.getInstance().setUserIntervalCount(0);
    }

    /**
     * Visible calls the loader's onClicked and hidden calls releaseHandler. The loaded ad is then
     * removed when hidden, or when visible and its placement closes after a click. A null item or
     * config does nothing, and a missing loader only skips the loader call.
     */
    public void applyAdVisibility(AdItem adItem, boolean visible) {
        if (adItem != null && adItem.getConfig() != null) {
            PlacementAdLoader loader = loaders.get(adItem.getConfig().getConfigId());
            if (loader != null) {
                if (visible) {
                    loader.onClicked();
                } else {
                    loader.releaseHandler();
                }
            }
            if (!visible || adItem.getConfig().isCloseAfterClick()) {
                removeLoadedAd(adItem);
            }
        }
    }

    public AdItem getLoadedAd(long configId) {
        return loadedAds.get(configId);
    }

    /**
     * Picks the ad with the smallest priority value and keeps the first one found on ties.
     * Example: priorities 3, 1, 1 in key order yield the first ad with 1. Backup ads count only
     * when callNativeAds is empty.
     */
    public AdItem getEarliestCallAd() {
        if (!AdConfig.getInstance().isAllowed(true)) {
            return null;
        }
        AdItem adItem = null;
        if (callNativeAds.size() > 0) {
            for (int i = 0; i < callNativeAds.size(); i++) {
                long adId = callNativeAds.keyAt(i);
                AdItem adItem2 = callNativeAds.get(adId);

                if (adItem == null || (adItem2 != null && adItem.getConfig().getPriority() > adItem2.getConfig().getPriority())) {
                    adItem = adItem2;
                }
            }
        } else if (callNativeBackupAds.size() > 0) {
            for (int i = 0; i < callNativeBackupAds.size(); i++) {
                long adId = callNativeBackupAds.keyAt(i);
                AdItem adItem2 = callNativeBackupAds.get(adId);

                if (adItem == null || (adItem2 != null && adItem.getConfig().getPriority() > adItem2.getConfig().getPriority())) {
                    adItem = adItem2;
                }
            }
        }
        return adItem;
    }

    /**
     * Builds a list row for a dialog-list ad. Its id is the config id, and all three tags get the
     * type's marker, the same value the matching isXId check expects. Only DialogNative and
     * DialogAdaptive rows receive the position. A type outside the nine leaves id and tags at
     * their defaults.
     */
    public DialogRecord buildAdDialog(AdItem adItem, int position) {
        DialogRecord dialog = new DialogRecord();

        if (adItem.getConfig().getType() == AdType.DialogNative.ordinal()) {
            dialog.secondaryTag = 9708;
            dialog.primaryTag = 9708;
            dialog.id = adItem.getConfig().getConfigId();
            dialog.tertiaryTag = 9708;
            dialog.position = position;
        } else if (adItem.getConfig().getType() == AdType.DialogAdaptive.ordinal()) {
            dialog.secondaryTag = 9709;
            dialog.primaryTag = 9709;
            dialog.id = adItem.getConfig().getConfigId();
            dialog.tertiaryTag = 9709;
            dialog.position = position;
        } else if (adItem.getConfig().getType() == AdType.MintegralNative.ordinal()) {
            dialog.secondaryTag = 9710;
            dialog.primaryTag = 9710;
            dialog.id = adItem.getConfig().getConfigId();
            dialog.tertiaryTag = 9710;
        } else if (adItem.getConfig().getType() == AdType.SmaatoNative.ordinal()) {
            dialog.secondaryTag = 9711;
            dialog.primaryTag = 9711;
            dialog.id = adItem.getConfig().getConfigId();
            dialog.tertiaryTag = 9711;
        } else if (adItem.getConfig().getType() == AdType.LiftoffNative.ordinal()) {
            dialog.secondaryTag = 9712;
            dialog.primaryTag = 9712;
            dialog.id = adItem.getConfig().getConfigId();
            dialog.tertiaryTag = 9712;
        } else if (adItem.getConfig().getType() == AdType.YandexNative.ordinal()) {
            dialog.secondaryTag = 9713;
            dialog.primaryTag = 9713;
            dialog.id = adItem.getConfig().getConfigId();
            dialog.tertiaryTag = 9713;
        } else if (adItem.getConfig().getType() == AdType.AppLovinNative.ordinal()) {
            dialog.secondaryTag = 9714;
            dialog.primaryTag = 9714;
            dialog.id = adItem.getConfig().getConfigId();
            dialog.tertiaryTag = 9714;
        } else if (adItem.getConfig().getType() == AdType.PangleNative.ordinal()) {
            dialog.secondaryTag = 9715;
            dialog.primaryTag = 9715;
            dialog.id = adItem.getConfig().getConfigId();
            dialog.tertiaryTag = 9715;
        } else if (adItem.getConfig().getType() == AdType.BigoNative.ordinal()) {
            dialog.secondaryTag = 9716;
            dialog.primaryTag = 9716;
            dialog.id = adItem.getConfig().getConfigId();
            dialog.tertiaryTag = 9716;
        }

        return dialog;
    }

    /**
     * Config type ints are compared against these ordinals, so existing entries must keep their
     * order. Adding a new entry at the end leaves stored values valid.
     */
    public enum AdType {
        DialogNative,
        DialogAdaptive,
        ChatAdaptive,
        MyTargetNative,
        IronSourceBanner,
        UnityAdsBanner,
        MintegralNative,
        FullScreenNative,
        SmaatoNative,
        LiftoffNative,
        CallNative,
        YandexNative,
        AppLovinNative,
        PangleNative,
        BigoNative
    }

    /**
     * Uses the same selection as getEarliestCallAd, smallest priority value first, but has no
     * backup map. Returns null when nothing is loaded or AdConfig disallows ads.
     */
    public AdItem getEarliestFullScreenAd() {
        if (!AdConfig.getInstance().isAllowed(true)) return null;
        AdItem adItem = null;
        if (fullScreenAds.size() > 0) {
            for (int i = 0; i < fullScreenAds.size(); i++) {
                long adId = fullScreenAds.keyAt(i);
                AdItem adItem2 = fullScreenAds.get(adId);

                if (adItem == null || (adItem2 != null && adItem.getConfig().getPriority() > adItem2.getConfig().getPriority())) {
                    adItem = adItem2;
                }
            }
        }
        return adItem;
    }
}
