/* Stand-in for Bigo Ads: the SDK start; succeeds on the main thread unless the run or test chose failure (standin.AdStandIn). */
package sg.bigo.ads;

import android.content.Context;

import standin.AdStandIn;

public class BigoAdSdk {
    private static volatile boolean initialized;

    public static boolean isInitialized() {
        return initialized;
    }

    public static void initialize(Context context, InitListener listener) {
        AdStandIn.post(() -> {
            initialized = AdStandIn.starts("bigo");
            if (initialized) {
                listener.onInitialized();
            }
        });
    }

    public interface InitListener {
        void onInitialized();
    }
}
