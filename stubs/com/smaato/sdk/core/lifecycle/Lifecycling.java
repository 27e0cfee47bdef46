/* Stand-in for Smaato: ties a load to the activity it is made for. */
package com.smaato.sdk.core.lifecycle;

import android.app.Activity;

public class Lifecycling {
    public static Lifecycling of(Activity activity) {
        return new Lifecycling();
    }
}
