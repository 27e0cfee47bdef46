/*
 * Shows one stored full-screen ad in a transparent, portrait activity. onCreate reads either a
 * numeric id or a string id from the intent extras, looks the ad up in the matching store, and
 * finishes at once if nothing is found. Otherwise it fills the window with a
 * FullScreenAdContentView whose delegate closes the activity. It then reports the ad as shown to
 * whichever manager handles its class, and onDestroy reports it again as not shown, so the two
 * calls bracket the ad's time on screen.
 */
package org.telegram.CustomPackage.Ad.FullScreenAd;

import app.ads.AdFileCache;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.telvetec.Models.AdItem;
import com.telvetec.Models.BannerAdItem;
import com.telvetec.Models.ExternalAd;

import app.store.AdStorage;
import app.store.FullScreenAdStore;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.Components.LayoutHelper;

public class FullScreenAdActivity extends Activity {

    private FrameLayout container;
    private BannerAdItem ad;

    /**
     * When ad is null or of another type, back is swallowed, so the user can leave only through
     * the content view's delegate.
     */
    @Override
    public void onBackPressed() {
        // Only app-open ads may be dismissed with the back button
        if (ad != null && ad.getType() == AdFileCache.AdType.AppOpen.ordinal())
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Application setup, display metrics, the window feature and the theme all come before
        // super.onCreate, because requestWindowFeature must run before any content is set.
        ApplicationLoader.postInitApplication();
        AndroidUtilities.checkDisplaySize(this, getResources().getConfiguration());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setTheme(R.style.Theme_TMessages_TransparentWithAlerts);
        super.onCreate(savedInstanceState);

        try {
            // Portrait is requested on every release except API 26, and any exception from the
            // request is ignored so the ad still opens.
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception ignore) {
        }

        long fullScreenAdId = getIntent().getLongExtra("fullScreenAdId", 0);
        String adBozorFullScreenAdId = getIntent().getStringExtra("adBozorFullScreenAdId");

        container = new FrameLayout(this);
        setContentView(container, new ViewGroup.LayoutParams(-1, -1));

        // The numeric id takes priority: a value above zero uses FullScreenAdStore and the string
        // id is then ignored, while the default 0 falls back to AdStorage.
        if (fullScreenAdId > 0) {
            ad = FullScreenAdStore.getInstance(UserConfig.selectedAccount).findById(fullScreenAdId);
        } else if (!TextUtils.isEmpty(adBozorFullScreenAdId)) {
            ad = AdStorage.getInstance(UserConfig.selectedAccount).findById(adBozorFullScreenAdId);
        }
        if (ad == null) {
            finish();
            return;
        }

        FullScreenAdContentView contentView = new FullScreenAdContentView(this, ad);
        contentView.setDelegate(this::finish);
        container.addView(contentView, LayoutHelper.createFrame(-1, -1f));

        // An ExternalAd goes to this package's manager and an AdItem to the one in app.ads2, with
        // true marking the ad as shown.
        if (ad instanceof ExternalAd)
            FullScreenAdManager.getInstance(UserConfig.selectedAccount).handleAd((ExternalAd) ad, true);
        else if (ad instanceof AdItem)
            app.ads2.FullScreenAdManager.getInstance(UserConfig.selectedAccount).handleAd((AdItem) ad, true);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The same routing runs with false after super.onDestroy; when onCreate finished early, ad
        // is null and neither branch runs.
        if (ad instanceof ExternalAd)
            FullScreenAdManager.getInstance(UserConfig.selectedAccount).handleAd((ExternalAd) ad, false);
        else if (ad instanceof AdItem)
            app.ads2.FullScreenAdManager.getInstance(UserConfig.selectedAccount).handleAd((AdItem) ad, false);
    }

}
