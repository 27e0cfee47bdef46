/*
 * Reports the AdServices SDK extension version, or 0 below Android 11 (R), where SdkExtensions is
 * not available. The SdkExtensions call sits in a nested holder class that is reached only on R or
 * later.
 */
package app.sdk;

import android.os.Build;
import android.os.ext.SdkExtensions;

public final class AdServicesInfo {
    private AdServicesInfo() {
    }
    
    public static final AdServicesInfo instance = new AdServicesInfo();

    public final int getExtensionVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? ExtensionHolder.instance.getVersion() : 0;
    }

    private static final class ExtensionHolder {
        public static final ExtensionHolder instance = new ExtensionHolder();

        public final int getVersion() {
            return SdkExtensions.getExtensionVersion(SdkExtensions.AD_SERVICES);
        }
    }
}
