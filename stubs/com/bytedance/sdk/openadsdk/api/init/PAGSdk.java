/* Stand-in for Pangle: the SDK start; succeeds or fails on the main thread as the run or test chose (standin.AdStandIn). */
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;

import standin.AdStandIn;

public class PAGSdk {
    private static volatile boolean initSuccess;

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static void init(Context context, PAGInitCallback callback) {
        AdStandIn.post(() -> {
            initSuccess = AdStandIn.starts("pangle");
            if (initSuccess) {
                callback.success();
            } else {
                callback.fail(-1, "init failed");
            }
        });
    }

    public interface PAGInitCallback {
        void success();

        void fail(int code, String message);
    }
}
