/*
 * Starts the Liftoff ad SDK (through the Vungle classes) once per process, but only when the
 * remote in-app ad config names Liftoff as a frequency provider, a native placement type or an
 * app-open network. getInstance builds the single manager. Its constructor registers the manager
 * for activity and process lifecycle events, picks the app id from the config's network keys, sets
 * the GDPR status and starts SDK initialisation. The SDK callback sets the shared initialized flag
 * and, on success, asks AppOpenManager to load its ads. The activity callbacks keep a static
 * reference to the live LaunchActivity, which getActivity returns.
 */
package org.telegram.CustomPackage.Ad.LiftoffAd;

import app.ads.AdConfig;

import ads.nativead.NativeAdManager;

import adrules.AdFrequencyManager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.telvetec.Models.InAppAdConfig;
import com.telvetec.Models.AdProviderConfig;
import com.telvetec.Models.AdPlacementConfig;
import com.telvetec.AppSettings;
import com.vungle.ads.VunglePrivacySettings;
import com.vungle.ads.VungleAds;
import com.vungle.ads.VungleError;
import com.vungle.ads.InitializationListener;

import org.telegram.CustomPackage.Ad.AdMobAppOpenAd.AppOpenManager;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.ui.LaunchActivity;

public class LiftoffManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private static volatile LiftoffManager instance;
    private ApplicationLoader appLoader;
    private static Activity currentActivity;
    /**
     * Public and static, so other ad code can read it without holding an instance; onError resets
     * it to false.
     */
    public static boolean initialized = false;

    public LiftoffManager(ApplicationLoader app) {
        // When disabled, the constructor returns before registering anything, and getInstance
        // still caches this inert object, so later config changes do not start the SDK in this
        // process.
        if (!isEnabled()) return;
        appLoader = app;
        appLoader.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        InAppAdConfig adConfig = AppSettings.getInstance().getInAppAdConfig();
        // Fallback used only when the config has no non-empty Liftoff app id; otherwise the config
        // value replaces it.
        String applicationId = "YOUR_LIFTOFF_APP_ID";
        if (adConfig != null && adConfig.getNetworkKeys() != null && !TextUtils.isEmpty(adConfig.getNetworkKeys().getLiftoffAppId())) {
            applicationId = adConfig.getNetworkKeys().getLiftoffAppId();
        }
        VunglePrivacySettings.setGDPRStatus(true, "1.0.0");
        VungleAds.init(ApplicationLoader.applicationContext, applicationId, new InitializationListener() {
            @Override
            public void onSuccess() {
                // Set from the SDK callback, possibly after the constructor has returned, so
                // callers cannot assume it is true right after getInstance; the app-open providers
                // then load.
                initialized = true;
                AppOpenManager.getInstance(appLoader).loadAds();
            }

            @Override
            public void onError(VungleError vungleError) {
                initialized = false;
            }
        });
    }

    public static Activity getActivity() {
        return currentActivity;
    }

    /**
     * Double-checked locking on the volatile field: the unlocked read is the fast path, and the
     * second read inside the lock keeps two threads from both constructing. The app argument is
     * used only on the first call.
     */
    public static LiftoffManager getInstance(ApplicationLoader app) {
        LiftoffManager localInstance = instance;
        if (localInstance == null) {
            synchronized (LiftoffManager.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new LiftoffManager(app);
                }
            }
        }
        return localInstance;
    }

    /**
     * Needs both a non-null config and AdConfig enabled, then returns true on the first entry in
     * any of three lists that names Liftoff. Entries are matched by enum ordinal, and null lists
     * and entries are skipped.
     */
    public boolean isEnabled() {
        InAppAdConfig adConfig = AppSettings.getInstance().getInAppAdConfig();
        if (adConfig != null && AdConfig.getInstance().isEnabled()) {
            if (adConfig.getFrequencyConfig() != null && adConfig.getFrequencyConfig().getProviders() != null) {
                for (AdProviderConfig adProvider : adConfig.getFrequencyConfig().getProviders())
                    if (adProvider != null && adProvider.getProvider() == AdFrequencyManager.AdProvider.Liftoff.ordinal()) return true;
            }
            if (adConfig.getPlacements() != null) {
                for (AdPlacementConfig placement : adConfig.getPlacements())
                    if (placement != null && placement.getType() == NativeAdManager.AdType.LiftoffNative.ordinal())
                        return true;
            }
            if (adConfig.getAppOpenConfig() != null && adConfig.getAppOpenConfig().getAppOpenRules() != null) {
                for (com.telvetec.Models.AppOpenAdRule appOpenNetwork : adConfig.getAppOpenConfig().getAppOpenRules())
                    if (appOpenNetwork != null && appOpenNetwork.getNetwork() == AppOpenManager.AdNetwork.Liftoff.ordinal()) return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Only LaunchActivity is tracked; other activities leave currentActivity unchanged.
        if (activity instanceof LaunchActivity) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when a LaunchActivity is destroyed, so getActivity returns null from then
        // until the next one is created.
        if (activity instanceof LaunchActivity) {
            currentActivity = null;
        }
    }
}
