/* Stand-in for Google Mobile Ads: the SDK start; calls back on the main thread when it succeeds (standin.AdStandIn). */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import standin.AdStandIn;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        AdStandIn.post(() -> {
            if (AdStandIn.starts("admob")) {
                listener.onInitializationComplete(new InitializationStatus());
            }
        });
    }
}
