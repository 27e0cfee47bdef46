package org.telegram.CustomPackage.Ad.AdMobAppOpenAd;

import android.app.Activity;

import com.telvetec.Models.AdConfig4;

public interface AppOpenAdProvider {
    void loadAd();

    /**
     * True when an ad is shown or already showing; false lets the caller try the next provider.
     */
    boolean showAd(Activity activity);

    AdConfig4 getConfig();

    interface AdShownListener {
        void onAdShowed();
    }
}
