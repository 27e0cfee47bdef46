/*
 * Serves app-open ads through the Vungle SDK's interstitial ad type. loadAd builds and loads an ad
 * only when LiftoffManager.initialized is true, an ad unit id was taken from the rule, and no load
 * is pending. The listener clears the loading flag when a load succeeds or fails, so the next
 * loadAd call can try again. showAd plays a ready ad only while no ad from this class is playing.
 * The static adPlaying flag is shared by every instance: onAdStart sets it, and onAdEnd or
 * onAdFailedToPlay clear it. Start, impression, click and play failure are logged to Firebase
 * Analytics with the unit id.
 */
package app.ads4;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.telvetec.Models.AppOpenAdRule;
import com.vungle.ads.AdConfig;
import com.vungle.ads.BaseAd;
import com.vungle.ads.InterstitialAd;
import com.vungle.ads.InterstitialAdListener;
import com.vungle.ads.VungleError;

import org.telegram.CustomPackage.Ad.AdMobAppOpenAd.AppOpenAdProvider;
import org.telegram.CustomPackage.Ad.LiftoffAd.LiftoffManager;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;

public class LiftoffAppOpenAd implements AppOpenAdProvider {

    private AppOpenAdRule config;
    private InterstitialAd ad;
    /**
     * Stays null when the rule has no id, and loadAd then returns at once.
     */
    private String adUnitId;
    /**
     * True from the moment a load is posted until onAdLoaded or onAdFailedToLoad runs. While it is
     * true, loadAd calls return without doing anything.
     */
    private boolean loading;

    private AppOpenAdProvider.AdShownListener listener;

    /**
     * Static, so while any instance's ad is playing, showAd on every other instance returns false.
     */
    private static boolean adPlaying;

    public LiftoffAppOpenAd(AppOpenAdRule config, AdShownListener listener) {
        this.config = config;
        this.listener = listener;

        updateAdUnitId();
    }

    /**
     * Runs later on the UI thread and reads the ad field only then, so it loads whichever ad
     * object loadAd assigned last.
     */
    private void loadOnUiThread() {
        ad.load(null);
    }

    @Override
    public AppOpenAdRule getConfig() {
        return config;
    }

    @Override
    public boolean showAd(Activity activity) {
        // A false result means nothing was played: either an ad is already playing or none is
        // ready. The ad is played against the application context, not the given activity.
        if(!adPlaying && isAdReady()) {
            ad.play(ApplicationLoader.applicationContext);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only ever sets the id. A null rule or an empty id leaves the current value, including null,
     * as it is.
     */
    public void updateAdUnitId() {
        if(config != null && !TextUtils.isEmpty(config.getAdUnitId())) {
            adUnitId = config.getAdUnitId();
        }
    }

    public boolean isAdReady() {
        return ad != null && ad.canPlayAd();
    }

    @Override
    public void loadAd() {
        try {
            // Cheap guards come first: no SDK, no unit id, or a load in flight each end the call
            // before any ad object is built.
            if(!LiftoffManager.initialized) return;
            if(TextUtils.isEmpty(adUnitId)) return;
            if(loading) return;

            // A ready ad is kept. Otherwise a new ad object and its listener replace the old one.
            if(ad == null || !ad.canPlayAd()) {
                var loadAdConfig = new AdConfig();
                ad = new InterstitialAd(ApplicationLoader.applicationContext, adUnitId, loadAdConfig);

                ad.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onAdLoaded(BaseAd baseAd) {
                        loading = false;
                    }

                    @Override
                    public void onAdStart(BaseAd baseAd) {
                        // Sets the shared flag before the listener runs, so a showAd call made
                        // from inside onAdShowed is already refused.
                        adPlaying = true;
                        if(listener != null) listener.onAdShowed();

                        Bundle params = new Bundle();
                        params.putString("unit_id", adUnitId);
                        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("LiftoffAppOpenAdStart", params);
                    }

                    @Override
                    public void onAdImpression(BaseAd baseAd) {
                        Bundle params = new Bundle();
                        params.putString("unit_id", adUnitId);
                        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("LiftoffAppOpenAdImpression", params);
                    }

                    @Override
                    public void onAdEnd(BaseAd baseAd) {
                        // Clearing the shared flag lets showAd on any instance play again.
                        adPlaying = false;
                    }

                    @Override
                    public void onAdClicked(BaseAd baseAd) {
                        Bundle params = new Bundle();
                        params.putString("unit_id", adUnitId);
                        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("LiftoffAppOpenAdClicked", params);
                    }

                    @Override
                    public void onAdLeftApplication(BaseAd baseAd) {

                    }

                    @Override
                    public void onAdFailedToLoad(BaseAd baseAd, VungleError adError) {
                        loading = false;
                    }

                    @Override
                    public void onAdFailedToPlay(BaseAd baseAd, VungleError adError) {
                        adPlaying = false;

                        Bundle params = new Bundle();
                        params.putString("unit_id", adUnitId);
                        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("LiftoffAppOpenAdFailedToPlay", params);
                    }
                });

                // The load itself runs later on the UI thread. The flag is set first, on the
                // calling thread, so a second call made before the load starts is already blocked
                // and a callback that comes quickly still clears it.
                loading = true;

                AndroidUtilities.runOnUIThread(this::loadOnUiThread);

            }
        } catch (Exception e) {
            // Any exception here is recorded and swallowed, so loadAd never throws to its caller.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
