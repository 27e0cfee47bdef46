/*
 * Contract for one network's app-open ad: load it ahead of time, try to show it, and expose the
 * rule it was built from.
 */
package org.telegram.CustomPackage.Ad.AdMobAppOpenAd;

import android.app.Activity;

import com.telvetec.Models.AppOpenAdRule;

public interface AppOpenAdProvider {
    void loadAd();

    boolean showAd(Activity activity);

    AppOpenAdRule getConfig();

    interface AdShownListener {
        void onAdShowed();
    }
}
