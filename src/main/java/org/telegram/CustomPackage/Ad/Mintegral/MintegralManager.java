/*
 * Starts the Mintegral SDK once per process when the remote in-app ad config lists Mintegral as a
 * frequency provider or a native placement type. getInstance creates the single manager. Its
 * constructor registers lifecycle callbacks, reads the app id and key from the config's network
 * keys, and initialises the SDK only when both are present. The SDK listener sets the shared
 * initialized flag, and the activity callbacks keep a static reference to the live LaunchActivity
 * for getActivity.
 */
package org.telegram.CustomPackage.Ad.Mintegral;

import app.ads.AdConfig;

import ads.nativead.NativeAdManager;

import adrules.AdFrequencyManager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.SDKInitStatusListener;
import com.telvetec.Models.InAppAdConfig;
import com.telvetec.Models.AdProviderConfig;
import com.telvetec.Models.AdPlacementConfig;
import com.telvetec.AppSettings;

import java.util.Map;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.ui.LaunchActivity;

public class MintegralManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private static volatile MintegralManager instance;
    private ApplicationLoader appLoader;
    private static Activity currentActivity;
    /**
     * Stays false when either credential is missing, since init is then never called; onInitFail
     * also resets it to false.
     */
    public static boolean initialized = false;

    public MintegralManager(ApplicationLoader app) {
        // When disabled, the constructor returns before registering callbacks, and getInstance
        // still caches that inert instance for the rest of the process.
        if (!isEnabled()) return;
        appLoader = app;
        appLoader.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        InAppAdConfig adConfig = AppSettings.getInstance().getInAppAdConfig();
        String appId = null;
        String appKey = null;
        if (adConfig != null && adConfig.getNetworkKeys() != null) {
            if (!TextUtils.isEmpty(adConfig.getNetworkKeys().getMintegralAppId())) {
                appId = adConfig.getNetworkKeys().getMintegralAppId();
            }
            if (!TextUtils.isEmpty(adConfig.getNetworkKeys().getMintegralAppKey())) {
                appKey = adConfig.getNetworkKeys().getMintegralAppKey();
            }
        }
        // Both values must be non-empty; with only one present, the SDK is left uninitialised and
        // no error is raised.
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey)) {
            MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
            // init receives this configuration map built from the two credentials, not the raw
            // strings.
            Map<String, String> map = sdk.getMBConfigurationMap(appId, appKey);
            // Consent is set before init is called.
            sdk.setConsentStatus(ApplicationLoader.applicationContext, 1);
            sdk.init(map, ApplicationLoader.applicationContext, new SDKInitStatusListener() {
                @Override
                public void onInitSuccess() {
                    initialized = true;
                }

                @Override
                public void onInitFail(String errorMsg) {
                    initialized = false;
                }
            });
        }
    }

    public static Activity getActivity() {
        return currentActivity;
    }

    /**
     * Double-checked locking on the volatile field; the app argument is used only by the call that
     * actually constructs the instance.
     */
    public static MintegralManager getInstance(ApplicationLoader app) {
        MintegralManager localInstance = instance;
        if (localInstance == null) {
            synchronized (MintegralManager.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new MintegralManager(app);
                }
            }
        }
        return localInstance;
    }

    /**
     * Unlike the Liftoff check, this scans only two lists, frequency providers and native
     * placements, matched by enum ordinal; null lists and null entries are skipped.
     */
    public boolean isEnabled() {
        InAppAdConfig adConfig = AppSettings.getInstance().getInAppAdConfig();
        if (adConfig != null && AdConfig.getInstance().isEnabled()) {
            if (adConfig.getFrequencyConfig() != null && adConfig.getFrequencyConfig().getProviders() != null) {
                for (AdProviderConfig adProvider : adConfig.getFrequencyConfig().getProviders())
                    if (adProvider != null && adProvider.getProvider() == AdFrequencyManager.AdProvider.Mintegral.ordinal()) return true;
            }
            if (adConfig.getPlacements() != null) {
                for (AdPlacementConfig placement : adConfig.getPlacements())
                    if (placement != null && placement.getType() == NativeAdManager.AdType.MintegralNative.ordinal()) return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Only LaunchActivity is tracked; other activities leave the reference as it was.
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
        // Cleared only for LaunchActivity, so getActivity returns null until the next one is
        // created.
        if (activity instanceof LaunchActivity) {
            currentActivity = null;
        }
    }
}
