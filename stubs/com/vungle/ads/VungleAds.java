/* Stand-in for Liftoff (Vungle): the SDK start; answers on the main thread as the run or test chose (standin.AdStandIn). */
package com.vungle.ads;

import android.content.Context;

import standin.AdStandIn;

public class VungleAds {
    public static void init(Context context, String appId, InitializationListener listener) {
        AdStandIn.post(() -> {
            if (AdStandIn.starts("liftoff")) {
                listener.onSuccess();
            } else {
                listener.onError(new VungleError("init failed for " + appId));
            }
        });
    }
}
