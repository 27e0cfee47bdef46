/*
 * Wraps an MBridge new-interstitial handler behind the AdEventHub interface. The constructor
 * copies the ad unit and placement ids from the AdUnitConfig. loadAd creates the handler once,
 * attaches a listener and starts a load. The loading flag blocks repeat loads until a load-success
 * or load-failure callback clears it. showAd displays the ad only when isLoaded reports the
 * handler ready, and the listener sends Firebase Analytics events on show, show failure and click.
 */
package app.ads5;

import adnetwork.AdEventHub;
import adnetwork.AdFrequencyManager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.telvetec.Models.AdUnitConfig;

import org.telegram.CustomPackage.Ad.Mintegral.MintegralManager;
import org.telegram.messenger.ApplicationLoader;

public class InterstitialAdWrapper implements AdEventHub {

    private Context context;
    private MBNewInterstitialHandler interstitialHandler;
    /**
     * Set to true right after load() is started and cleared by the success and failure callbacks.
     * While it is true, loadAd returns early, so only one load is in flight at a time.
     */
    private boolean loading;
    /**
     * Stays null unless the config supplies both ids. While it is null, loadAd does nothing.
     */
    private String adUnitId;
    private String placementId;
    private AdUnitConfig adConfig;

    /**
     * The ids are read once here. A later change to adConfig takes effect only if initAdIds is
     * called again, and only before the handler is built.
     */
    public InterstitialAdWrapper(Context context, AdUnitConfig adConfig) {
        this.context = context;
        this.adConfig = adConfig;
        initAdIds();
    }

    @Override
    public AdUnitConfig getAdConfig() {
        return adConfig;
    }

    @Override
    public boolean showAd(AdFrequencyManager.AdShowOptions showOptions, Activity activity, AdEventListener adEventListener) {
        if (activity == null) {
            return false;
        }
        if (isLoaded()) {
            interstitialHandler.show();
            return true;
        } else {
            return false;
        }
    }

    public void initAdIds() {
        // Both ids must be non-empty. If either is missing, neither field is assigned, so a
        // partial config leaves adUnitId null and loading stays disabled.
        if (adConfig != null && !TextUtils.isEmpty(adConfig.getAdUnitId()) && !TextUtils.isEmpty(adConfig.getPlacementId())) {
            adUnitId = adConfig.getAdUnitId();
            placementId = adConfig.getPlacementId();
        }
    }

    @Override
    public boolean isLoaded() {
        // False until loadAd has created the handler and the SDK reports a ready ad.
        return interstitialHandler != null && interstitialHandler.isReady();
    }


    @Override
    public void loadAd() {
        // Any exception from building the handler or starting the load goes to Crashlytics instead
        // of reaching the caller.
        try {
            if (!MintegralManager.initialized) {
                return;
            }
            if (TextUtils.isEmpty(adUnitId)) {
                return;
            }
            if (loading) {
                return;
            }
            // The handler is built once and reused, so adUnitId and placementId are fixed at the
            // first successful call. Later calls only reload.
            if (interstitialHandler == null) {
                interstitialHandler = new MBNewInterstitialHandler(context, adUnitId, placementId);
                interstitialHandler.setInterstitialVideoListener(new NewInterstitialListener() {
                    @Override
                    public void onResourceLoadSuccess(MBridgeIds mBridgeIds) {
                        // Either this callback or onLoadCampaignSuccess ends the in-flight guard,
                        // whichever arrives first.
                        loading = false;
                    }

                    @Override
                    public void onShowFail(MBridgeIds mBridgeIds, String s) {
                        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("MintegralInterstitialShowFail", null);
                    }

                    @Override
                    public void onAdShow(MBridgeIds mBridgeIds) {
                        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("MintegralInterstitialShow", null);
                    }

                    @Override
                    public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                    }

                    @Override
                    public void onVideoComplete(MBridgeIds mBridgeIds) {
                    }

                    @Override
                    public void onEndcardShow(MBridgeIds mBridgeIds) {
                    }

                    @Override
                    public void onLoadCampaignSuccess(MBridgeIds mBridgeIds) {
                        loading = false;
                    }

                    @Override
                    public void onResourceLoadFail(MBridgeIds mBridgeIds, String s) {
                        // Clearing the flag on failure lets the next loadAd call retry.
                        loading = false;
                    }

                    @Override
                    public void onAdClicked(MBridgeIds mBridgeIds) {
                        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("MintegralInterstitialClicked", null);
                    }

                    @Override
                    public void onAdCloseWithNIReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {

                    }

                });
            }

            // An ad that is already ready is kept and not reloaded. loading is set after load(),
            // so if load() throws, the flag stays false and a later call can try again.
            if (!interstitialHandler.isReady()) {
                interstitialHandler.load();
                loading = true;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

}
