/*
 * A lazily created singleton. It asks the package manager for the version code once and caches the
 * result in versionCode, using -1 to mean the code has not been read yet.
 */
package com.telvetec;

import android.content.pm.PackageManager;

/**
 * The installed app's version code, read from the package manager on first use.
 */
public class VersionInfoProvider {

    private static volatile VersionInfoProvider instance;
    private long versionCode = -1;

    public static VersionInfoProvider getInstance() {
        // Uses double-checked locking. The volatile field lets this unlocked check see a fully
        // built instance, and the second check inside the lock stops two racing threads from each
        // creating one.
        if (instance == null) {
            synchronized (VersionInfoProvider.class) {
                if (instance == null)
                    instance = new VersionInfoProvider();
            }
        }
        return instance;
    }

    public long getVersionCode() {
        if (versionCode == -1) {
            try {
                versionCode = AppContextHolder.getApplicationLoader().getPackageManager()
                        .getPackageInfo(AppContextHolder.getApplicationLoader().getPackageName(), 0).getLongVersionCode();
            } catch (PackageManager.NameNotFoundException e) {
                // On a failed lookup it returns 0 without caching, so the next call tries the
                // package manager again.
                return 0;
            }
        }
        return versionCode;
    }
}
