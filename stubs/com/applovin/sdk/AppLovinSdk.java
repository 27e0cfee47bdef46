/* Stand-in for AppLovin MAX: the SDK start; calls back on the main thread when it succeeds (standin.AdStandIn). */
package com.applovin.sdk;

import android.content.Context;

import standin.AdStandIn;

public class AppLovinSdk {
    private static AppLovinSdk instance;

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public void initializeSdk(SdkInitializationListener listener) {
        AdStandIn.post(() -> {
            if (AdStandIn.starts("applovin")) {
                listener.onSdkInitialized();
            }
        });
    }

    public interface SdkInitializationListener {
        void onSdkInitialized();
    }
}
