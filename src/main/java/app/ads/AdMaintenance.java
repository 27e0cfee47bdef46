package app.ads;

import ads.nativead.NativeAdManager;

import ads.frequency.AdFrequencyManager;

import android.preference.PreferenceManager;

import com.telvetec.AppSettings;
import com.telvetec.Models.InAppAdConfig;

import org.telegram.CustomPackage.Ad.AdMobAppOpenAd.AppOpenManager;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserConfig;

/**
 * Holds only static entry points for refreshing the ad configuration and resetting ad state.
 */
public abstract class AdMaintenance {

    /**
     * Schedules a configuration refresh on the UI thread.
     */
    public static void scheduleRefresh() {
        AndroidUtilities.runOnUIThread(AdMaintenance::notifyAdsChanged);
    }

    /**
     * Returns the count from the in-app ad config, or 0 when there is no config.
     */
    public static int getAdCount() {
        return AppSettings.getInstance().getInAppAdConfig() != null
                ? AppSettings.getInstance().getInAppAdConfig().getCount()
                : 0;
    }

    /**
     * Refreshes the ad config and notifies all observers that the ad config has changed.
     */
    private static void notifyAdsChanged() {
        // Starts the config refresh first; the SDK reset happens only through that refresh's
        // completion callback.
        refreshAdConfig();
        NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.AdDialogsNeedReload);
        // Account slots 0 to 3 are all notified, whether or not each one is logged in.
        for (int a = 0; a < UserConfig.MAX_ACCOUNT_COUNT; a++) {
            NotificationCenter.getInstance(a).postNotificationName(NotificationCenter.advertiseConfigChanged);
        }
    }

    /**
     * Resets ad frequency counters, native ads and the app-open ad.
     */
    private static void resetAdSdks() {
        AdFrequencyManager.resetFrequency();
        NativeAdManager.resetAndReload();
        AppOpenManager.reset();
    }

    /**
     * Refreshes the ad config (resetting ad state when done) and clears the stored
     * cookie consent flag when the in-app ad config's consent state is -2.
     */
    public static void refreshAdConfig() {
        AdConfig.getInstance().refresh(false, AdMaintenance::resetAdSdks);
        InAppAdConfig adConfig = AppSettings.getInstance().getInAppAdConfig();
        // A missing config leaves the key in place; apply() persists the removal in the
        // background.
        if (adConfig != null && adConfig.getConsentState() == -2) {
            PreferenceManager.getDefaultSharedPreferences(ApplicationLoader.applicationContext)
                    .edit()
                    .remove("gad_has_consent_for_cookies")
                    .apply();
        }
    }
}
