package org.telegram.messenger;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import com.applovin.sdk.AppLovinSdk;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.telvetec.AppContextHolder;
import com.telvetec.AppSettings;
import com.telvetec.Models.InAppAdConfig;
import com.telvetec.Models.AppOpenAdRule;
import com.telvetec.Models.AdPlacementConfig;

import org.telegram.CustomPackage.Ad.AdMobAppOpenAd.AppOpenManager;
import org.telegram.CustomPackage.Ad.LiftoffAd.LiftoffManager;
import org.telegram.CustomPackage.Ad.Mintegral.MintegralManager;
import org.telegram.CustomPackage.Ad.SmaatoAd.SmaatoManager;

import java.io.File;

import ads.appopen.YandexAds;
import ads.nativead.NativeAdManager.AdType;
import app.ads.AdConfig;
import mediation.MaxConfig;
import sg.bigo.ads.BigoAdSdk;

/**
 * The program's Application: holds the application context and starts the project's parts.
 */
public class ApplicationLoader extends Application {

    @SuppressLint("StaticFieldLeak")
    public static volatile Context applicationContext;
    public static volatile ApplicationLoader applicationLoaderInstance;
    private static volatile boolean applicationInited;

    @Override
    public void onCreate() {
        applicationLoaderInstance = this;
        applicationContext = getApplicationContext();
        // Before anything else, so the project's settings and stores find the context.
        AppContextHolder.setApplicationLoader(applicationContext);
        super.onCreate();
        AndroidUtilities.checkDisplaySize(applicationContext, null);
        postInitApplication();
        startAds();
    }

    /**
     * Creates the ad managers and starts the ad SDKs that the stored ad settings use. Each SDK's gate
     * opens when its start succeeds, and the app-open providers then load.
     */
    private void startAds() {
        AppOpenManager appOpenManager = AppOpenManager.getInstance(this);
        LiftoffManager.getInstance(this);
        MintegralManager.getInstance(this);
        SmaatoManager.getInstance(this);
        InAppAdConfig config = AppSettings.getInstance().getInAppAdConfig();
        if (usesNetwork(config, AdType.YandexNative, AppOpenManager.AdNetwork.Yandex)) {
            com.yandex.mobile.ads.common.MobileAds.initialize(this, () -> {
                YandexAds.enabled = true;
                appOpenManager.loadAds();
            });
        }
        if (usesNetwork(config, AdType.AppLovinNative, AppOpenManager.AdNetwork.AppLovin)) {
            AppLovinSdk.getInstance(this).initializeSdk(() -> {
                MaxConfig.enabled = true;
                appOpenManager.loadAds();
            });
        }
        if (usesNetwork(config, AdType.PangleNative, AppOpenManager.AdNetwork.Pangle)) {
            PAGSdk.init(this, new PAGSdk.PAGInitCallback() {
                @Override
                public void success() {
                    appOpenManager.loadAds();
                }

                @Override
                public void fail(int code, String message) {
                }
            });
        }
        if (usesNetwork(config, AdType.BigoNative, AppOpenManager.AdNetwork.BigoSplash)) {
            BigoAdSdk.initialize(this, appOpenManager::loadAds);
        }
        appOpenManager.loadAds();
    }

    /**
     * True when ads are on and a native placement or an app-open rule of the stored ad settings uses
     * the network.
     */
    private static boolean usesNetwork(InAppAdConfig config, AdType type, AppOpenManager.AdNetwork network) {
        if (config == null || !AdConfig.getInstance().isEnabled()) {
            return false;
        }
        if (config.getPlacements() != null) {
            for (AdPlacementConfig placement : config.getPlacements()) {
                if (placement != null && placement.getType() == type.ordinal()) {
                    return true;
                }
            }
        }
        if (config.getAppOpenConfig() != null && config.getAppOpenConfig().getAppOpenRules() != null) {
            for (AppOpenAdRule rule : config.getAppOpenConfig().getAppOpenRules()) {
                if (rule != null && rule.getNetwork() == network.ordinal()) {
                    return true;
                }
            }
        }
        return false;
    }

    public static File getFilesDirFixed() {
        File path = applicationContext.getFilesDir();
        if (!path.exists()) {
            path.mkdirs();
        }
        return path;
    }

    /** Finishes starting the application; safe to call from any activity, any number of times. */
    public static void postInitApplication() {
        if (applicationInited || applicationContext == null) {
            return;
        }
        applicationInited = true;
        AndroidUtilities.refreshTypeface();
    }
}
