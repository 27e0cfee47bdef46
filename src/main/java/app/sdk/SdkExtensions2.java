package app.sdk;

import android.os.Build;
import android.os.ext.SdkExtensions;

public final class SdkExtensions2 {
    private SdkExtensions2() {
    }
    
    public static final SdkExtensions2 instance = new SdkExtensions2();

    public final int getExtensionVersion() {
        // SdkExtensions exists only from API 30, so older devices report 0 and the call sits in a
        // holder class reached only after the check.
        return Build.VERSION.SDK_INT >= 30 ? ExtensionHolder.instance.getVersion() : 0;
    }

    private static final class ExtensionHolder {
        public static final ExtensionHolder instance = new ExtensionHolder();

        // 1000000 is the ad services SDK extension
        public final int getVersion() {
            return SdkExtensions.getExtensionVersion(1000000);
        }
    }
}
