/*
 * The first getInstance call builds the manager. The constructor checks the stored ad config once.
 * If a Smaato placement is configured, it registers for activity lifecycle events and initializes
 * the SDK. Otherwise nothing is registered and currentActivity stays null. The lifecycle callbacks
 * keep currentActivity set to the LaunchActivity from its creation until its destruction, and
 * getCurrentActivity hands it out.
 */
package org.telegram.CustomPackage.Ad.SmaatoAd;

import app.ads.AdConfig;

import ads.nativead.NativeAdManager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.smaato.sdk.core.SmaatoSdk;
import com.telvetec.AppSettings;
import com.telvetec.Models.InAppAdConfig;
import com.telvetec.Models.AdPlacementConfig;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.ui.LaunchActivity;

/**
 * Singleton that starts the Smaato SDK when the stored ad config has a Smaato native placement, and
 * keeps a static reference to the LaunchActivity that Smaato loads are tied to.
 */
public class SmaatoManager implements Application.ActivityLifecycleCallbacks {
    private static volatile SmaatoManager instance;
    private static Activity currentActivity;

    public SmaatoManager(ApplicationLoader app) {
        // The config is checked only here. Because getInstance builds the object only once, a
        // later config change neither starts nor stops the SDK in this process.
        if (!isEnabled()) return;
        app.registerActivityLifecycleCallbacks(this);
        SmaatoSdk.init(app);
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static SmaatoManager getInstance(ApplicationLoader app) {
        SmaatoManager localInstance = instance;
        // The volatile field is read once into a local and checked again under the lock, so
        // threads racing here share a single instance.
        if (localInstance == null) {
            synchronized (SmaatoManager.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new SmaatoManager(app);
                }
            }
        }
        return localInstance;
    }

    public boolean isEnabled() {
        InAppAdConfig adConfig = AppSettings.getInstance().getInAppAdConfig();
        // Returns true only when the config and its placement list exist, ads are enabled in
        // AdConfig, and at least one non-null placement has a type equal to SmaatoNative's
        // ordinal.
        if (adConfig != null && adConfig.getPlacements() != null && AdConfig.getInstance().isEnabled()) {
            for (AdPlacementConfig placement : adConfig.getPlacements())
                if (placement != null && placement.getType() == NativeAdManager.AdType.SmaatoNative.ordinal()) return true;
        }
        return false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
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
        if (activity instanceof LaunchActivity) {
            // Only a destroyed LaunchActivity clears the reference. Other activities never touch
            // it.
            currentActivity = null;
        }
    }
}
