/* Stand-in for Smaato: the SDK start; succeeds unless the run or test chose failure (standin.AdStandIn). */
package com.smaato.sdk.core;

import android.app.Application;

import standin.AdStandIn;

public class SmaatoSdk {
    private static volatile boolean initialised;

    public static boolean isSmaatoSdkInitialised() {
        return initialised;
    }

    public static void init(Application application) {
        initialised = AdStandIn.starts("smaato");
    }
}
