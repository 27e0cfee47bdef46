/* Stand-in for Yandex Mobile Ads: the SDK start; calls back on the main thread when it succeeds (standin.AdStandIn). */
package com.yandex.mobile.ads.common;

import android.content.Context;

import standin.AdStandIn;

public class MobileAds {
    public static void initialize(Context context, InitializationListener listener) {
        AdStandIn.post(() -> {
            if (AdStandIn.starts("yandex")) {
                listener.onInitializationCompleted();
            }
        });
    }
}
