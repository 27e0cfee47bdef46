/*
 * Loads and shows interstitial ads through the Vungle SDK for the AdEventHub interface. loadAd
 * builds an ad with the constructor's context only when LiftoffManager.initialized is true, a unit
 * id is known and no load is pending, then posts the load to the UI thread. The listener clears
 * the loading flag whether the load succeeds or fails, so a later loadAd call can start again.
 * show plays the ad in the given activity when isLoaded reports it ready. Start, impression, click
 * and play failure are logged to Firebase Analytics without parameters. Unlike the app-open class,
 * no playing state is tracked.
 */
package app.ads4;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.telvetec.Models.AdConfig3;
import com.vungle.ads.AdConfig;
import com.vungle.ads.BaseAd;
import com.vungle.ads.InterstitialAd;
import com.vungle.ads.InterstitialAdListener;
import com.vungle.ads.VungleError;

import interstitial.AdEventHub;
import interstitial.AdFrequencyManager;
import org.telegram.CustomPackage.Ad.LiftoffAd.LiftoffManager;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;

public class LiftoffInterstitialAd implements AdEventHub {

    /**
     * Used to build each ad object. Whatever context the caller passes is held for the life of
     * this object.
     */
    private Context context;
    private AdConfig3 config;
    private InterstitialAd ad;
    private String adUnitId;
    /**
     * True from posting a load until a load callback runs, which blocks overlapping loads.
     */
    private boolean loading;

    public LiftoffInterstitialAd(Context context, AdConfig3 config) {
        this.context = context;

        this.config = config;

        updateAdUnitId();
    }

    /**
     * Runs on the UI thread and loads the ad object assigned most recently by loadAd.
     */
    private void loadOnUiThread() {
        ad.load(null);
    }

    @Override
    public AdConfig3 getConfig() {
        return config;
    }

    @Override
    public boolean show(AdFrequencyManager.AdShowOptions showOptions, Activity activity, AdEventListener eventListener) {
        // With no activity there is nothing to play in, so it returns false without checking the
        // ad.
        if(activity == null) return false;
        boolean adShowed = false;

        // Returns false and plays nothing when no ad is ready. In that case the caller has to call
        // loadAd itself.
        if(isLoaded()) {
            ad.play(activity);

            adShowed = true;
        }

        return adShowed;
    }

    /**
     * Keeps the current id when the rule is null or its id is empty.
     */
    public void updateAdUnitId() {
        if(config != null && !TextUtils.isEmpty(config.getAdUnitId())) {
            adUnitId = config.getAdUnitId();
        }
    }

    @Override
    public boolean isLoaded() {
        // True only when an ad object exists and the SDK reports that it can play.
        return ad != null && ad.canPlayAd();
    }

    @Override
    public void loadAd() {
        try {
            // Returns early, in this order, when the SDK is not initialized, there is no unit id,
            // or a load is pending.
            if(!LiftoffManager.initialized) return;
            if(TextUtils.isEmpty(adUnitId)) return;
            if(loading) return;

            // A ready ad is kept. A new ad object replaces the old one only when there is none or
            // it can't play.
            if(ad == null || !ad.canPlayAd()) {
                var loadAdConfig = new AdConfig();
                ad = new InterstitialAd(context, adUnitId, loadAdConfig);

                ad.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onAdLoaded(BaseAd baseAd) {
                        loading = false;
                    }

                    @Override
                    public void onAdStart(BaseAd baseAd) {
                        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("LiftoffInterstitialStart", null);
                    }

                    @Override
                    public void onAdImpression(BaseAd baseAd) {
                        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("LiftoffInterstitialImpression", null);
                    }

                    @Override
                    public void onAdEnd(BaseAd baseAd) {

                    }

                    @Override
                    public void onAdClicked(BaseAd baseAd) {
                        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("LiftoffInterstitialClicked", null);
                    }

                    @Override
                    public void onAdLeftApplication(BaseAd baseAd) {

                    }

                    @Override
                    public void onAdFailedToLoad(BaseAd baseAd, VungleError adError) {
                        // Clearing the flag on failure as well keeps the next loadAd call from
                        // being blocked for good.
                        loading = false;
                    }

                    @Override
                    public void onAdFailedToPlay(BaseAd baseAd, VungleError adError) {
                        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("LiftoffInterstitialFailedToPlay", null);
                    }
                });

                // The load runs later on the UI thread, while the flag is set at once on the
                // calling thread, before the load is posted.
                loading = true;

                AndroidUtilities.runOnUIThread(this::loadOnUiThread);

            }
        } catch (Exception e) {
            // Exceptions are recorded to Crashlytics and not rethrown.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
