/*
 * Requests ads for one AdPlacementConfig from whichever SDK the config type selects, and passes
 * each loaded ad to an AdEventListener wrapped in an AdItem. Callers invoke loadAd. It returns
 * early while a request is in flight or while a click, close, show or request waiting period has
 * not passed; otherwise it dispatches to one per-network method. The load callbacks clear the
 * shared loading flag and stamp lastLoadTime. Successes also clear notLoaded and write the load
 * count and loadedAt into the config, which loadAd reads on the next call. onClicked and
 * releaseHandler can move the config into the click and close states, and click, impression and
 * dismiss handlers report visibility changes back through the callback.
 */
package ads.nativead;

import mediation.MaxConfig;
import mediation.MaxNativeView;
import ads.nativead.NativeAdManager.AdType;

import app.ads4.NativeAdWrapper;
import app.ads5.NativeAdBundle;
import pangle.PangleNativeAdWrapper;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdLoadListener;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.NativeListener;
import com.smaato.sdk.core.SmaatoSdk;
import com.smaato.sdk.core.lifecycle.Lifecycling;
import com.smaato.sdk.nativead.NativeAdRequest;
import com.telvetec.Models.AdPlacementConfig;
import com.vungle.ads.NativeAdListener;
import com.vungle.ads.VungleError;
import com.yandex.mobile.ads.nativeads.NativeAdLoader;
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.telegram.CustomPackage.Ad.LiftoffAd.LiftoffManager;
import org.telegram.CustomPackage.Ad.Mintegral.MintegralManager;
import org.telegram.CustomPackage.Ad.SmaatoAd.SmaatoManager;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.R;
import org.telegram.tgnet.ConnectionsManager;

import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.AdLoadListener;

import ads.appopen.YandexAds;

/**
 * Loads one ad placement from the network its config type selects, remembers when the last attempt
 * ended, and reports loaded ads, impressions and visibility changes to the callback. The config
 * load count tracks the throttle state: 1 after a load, 2 after onClicked and 3 after
 * releaseHandler. Each state has its own waiting period in loadAd.
 */
public class PlacementAdLoader {

    /**
     * Shared with the callback, which receives it through updateAdConfig. loadAd reads its load
     * count, loadedAt and periods, and the load callbacks write them, so this object carries the
     * throttle state from one call to the next.
     */
    AdPlacementConfig config;
    /**
     * Stays null until the first loadAdMob call. isLoading depends on it for the DialogNative and
     * FullScreenNative types, and each loadAdMob call replaces it with a new loader.
     */
    private AdLoader adMobLoader = null;
    /**
     * Built lazily by loadMintegral and set back to null by releaseHandler, so the next Mintegral
     * load rebuilds it with fresh properties and listeners.
     */
    private MBNativeHandler mintegralHandler;
    /**
     * Created on the first Yandex load and reused afterwards, always with the same
     * YandexLoadListener.
     */
    private NativeAdLoader yandexLoader;
    /**
     * Created once with its listener on the first AppLovin load; each later load binds a new view
     * to it.
     */
    private MaxNativeAdLoader maxLoader;
    /**
     * Set just before a request starts and cleared in every load and failure callback, so loadAd
     * never overlaps requests. Early returns for an uninitialised SDK happen before it is set, so
     * they leave it false.
     */
    boolean loading;
    /**
     * Stays true until the first successful load by this instance. While true, loadAd ignores the
     * show period.
     */
    boolean notLoaded = true;
    /**
     * Time in milliseconds when the last request finished, whether it succeeded or failed; loadAd
     * adds the request period to it. It starts at zero, so before any attempt finishes the
     * request-period check passes for any period shorter than the current epoch time.
     */
    long lastLoadTime;
    /**
     * May be null. The load paths check it before building an AdItem, and recordLoadState returns
     * early without it.
     */
    AdEventListener callback;
    /**
     * Network that served the latest AdMob ad, read from its mediation adapter name. It decides
     * whether a click or an open posts the visibility change. It starts as AdMob and keeps its
     * last value when an adapter name matches none of the known networks.
     */
    private AdNetwork mediation = AdNetwork.AdMob;

    /**
     * Only these three networks are told apart. handleAdMobAd matches them by substring in the
     * lowercased adapter class name.
     */
    private enum AdNetwork {
        AdMob,
        MyTarget,
        Facebook
    }

    /**
     * Only stores its arguments; no request starts until loadAd is called.
     */
    public PlacementAdLoader(AdPlacementConfig config, AdEventListener callback) {
        this.config = config;
        this.callback = callback;
    }

    /**
     * Does nothing unless the SDK is initialised and an activity is available. The handler and its
     * listeners are built once and reused on later calls until releaseHandler releases them; only
     * the load itself is repeated.
     */
    private void loadMintegral() {
        if (!MintegralManager.initialized || MintegralManager.getActivity() == null) {
            return;
        }
        // Set only after both checks pass, so a missing SDK or activity leaves the loader idle and
        // free to retry on the next loadAd.
        loading = true;

        if (mintegralHandler == null) {
            // The properties come from the placement id and ad unit, so a handler is tied to the
            // config values present when it was first built. Changed values take effect only after
            // releaseHandler drops it.
            Map<String, Object> properties = MBNativeHandler.getNativeProperties(
                    config.getPlacementId(),
                    config.getAdUnits()
            );
            mintegralHandler = new MBNativeHandler(properties, MintegralManager.getActivity());
            mintegralHandler.setAdListener(new NativeListener.NativeAdListener() {
                @Override
                public void onAdLoaded(List ads, int template) {
                    loading = false;
                    notLoaded = false;
                    lastLoadTime = ConnectionsManager.getInstance(0).getCurrentTimeMillis();
                    if (callback != null) {
                        AdItem ad = new AdItem(config);
                        ad.setBundle(new NativeAdBundle(mintegralHandler, ads));
                        callback.onAdLoaded(PlacementAdLoader.this, ad);
                    }
                    // With a show period configured, recordLoadState sets count 1 and also pushes
                    // the config to the callback. With the period at -1, the count and time are
                    // only written to the config here and updateAdConfig is not called. The other
                    // networks repeat this branch.
                    if (config.getRequestShowPeriod() > -1) {
                        recordLoadState(1);
                    } else {
                        config.setLoadCount(1);
                        // The server time is scaled by 1000 to milliseconds, the unit loadAd
                        // compares against. For example, 1,700,000 s becomes 1,700,000,000 ms.
                        config.setLoadedAt(ConnectionsManager.getInstance(0).getCurrentTime() * 1000L);
                    }
                }

                @Override
                public void onAdLoadError(String s) {
                    loading = false;
                    lastLoadTime = ConnectionsManager.getInstance(0).getCurrentTimeMillis();
                }

                @Override
                public void onAdClick(Campaign campaign) {
                    if (callback != null) {
                        // new Handler() binds to the calling thread's Looper, so this callback
                        // must arrive on a looper thread. The visibility flag is raised 2000 ms
                        // after the click.
                        new Handler().postDelayed(() -> callback.setAdVisible(config, true), 2000);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("unit_id", config.getAdUnits());
                    bundle.putString("placement_id", config.getPlacementId());
                    FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("MintegralNativeAdClicked", bundle);
                }

                @Override
                public void onAdFramesLoaded(List list) {
                    Bundle bundle = new Bundle();
                    bundle.putString("unit_id", config.getAdUnits());
                    bundle.putString("placement_id", config.getPlacementId());
                    FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("MintegralNativeAdFramesLoaded", bundle);
                }

                @Override
                public void onLoggingImpression(int i) {
                    Bundle bundle = new Bundle();
                    bundle.putString("unit_id", config.getAdUnits());
                    bundle.putString("placement_id", config.getPlacementId());
                    FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("MintegralNativeAdImpression", bundle);

                    if (callback != null) {
                        callback.onAdDismissed(config);
                    }
                }
            });
            // Every tracking callback is a no-op, and the intercept hook returns false.
            mintegralHandler.setTrackingListener(new NativeListener.NativeTrackingListener() {

                @Override
                public void onDismissLoading(Campaign campaign) {
                }

                @Override
                public void onDownloadStart(Campaign campaign) {

                }

                @Override
                public void onDownloadProgress(int i) {

                }

                @Override
                public void onDownloadFinish(Campaign campaign) {

                }

                @Override
                public boolean onInterceptDefaultLoadingDialog() {
                    return false;
                }

                @Override
                public void onShowLoading(Campaign campaign) {

                }

                @Override
                public void onStartRedirection(Campaign campaign, String s) {

                }

                @Override
                public void onFinishRedirection(Campaign campaign, String s) {

                }

                @Override
                public void onRedirectionFailed(Campaign campaign, String s) {

                }
            });
        }
        // mintegralHandler is assigned above before this is posted; releaseHandler may drop it
        // before the posted load runs.
        AndroidUtilities.runOnUIThread(this::startMintegralLoad);
    }

    /**
     * Builds a new AdMob AdLoader on each call and keeps it in adMobLoader, where isLoading can
     * poll it. Native ads arrive through handleAdMobAd, while the AdListener handles clicks,
     * opens, impressions and the end of each load.
     */
    private void loadAdMob() {
        loading = true;
        AdRequest request = new AdRequest.Builder().build();
        NativeAdOptions nativeAdOptions;
        // Full-screen and call layouts request custom video controls. AdChoices sits bottom right
        // for full screen and top right for calls; every other type gets top left and no video
        // options.
        if (config.getType() == AdType.FullScreenNative.ordinal() || config.getType() == AdType.CallNative.ordinal()) {
            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setCustomControlsRequested(true)
                    .build();
            nativeAdOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .setAdChoicesPlacement(config.getType() == AdType.FullScreenNative.ordinal() ? NativeAdOptions.ADCHOICES_BOTTOM_RIGHT : NativeAdOptions.ADCHOICES_TOP_RIGHT)
                    .build();
        } else {
            nativeAdOptions = new NativeAdOptions.Builder().setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_LEFT).build();
        }
        // One list per request, shared by every ad callback of that request. With loadAds for 3
        // ads, each arriving ad is appended and the list is reported again, holding 1, then 2,
        // then 3 ads.
        List<NativeAd> ads = new ArrayList<>();
        AdLoader.Builder builder = new AdLoader.Builder(ApplicationLoader.applicationContext, config.getAdUnits());
        builder.forNativeAd(nativeAd -> {
            handleAdMobAd(ads, nativeAd);
        }).withNativeAdOptions(nativeAdOptions);
        adMobLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                // Clicks and opens split by network. Ads whose mediation is neither AdMob nor
                // Facebook raise visibility on click, while AdMob and Facebook ads raise it on
                // open, so one interaction posts a single change.
                if (callback != null && mediation != AdNetwork.AdMob && mediation != AdNetwork.Facebook) {
                    new Handler().postDelayed(() -> {
                        callback.setAdVisible(config, true);
                    }, 2000);
                }
                Bundle bundle = new Bundle();
                bundle.putString("unit_id", config.getAdUnits());
                bundle.putString("mediation", mediation.name());
                FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AdMobNativeAdClicked", bundle);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // Clears loading so loadAd can retry after the request period. handleAdMobAd is
                // never reached on this path, so notLoaded and the config keep their values.
                loading = false;
                lastLoadTime = ConnectionsManager.getInstance(0).getCurrentTimeMillis();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                Bundle bundle = new Bundle();
                bundle.putString("unit_id", config.getAdUnits());
                bundle.putString("mediation", mediation.name());
                FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AdMobNativeAdImpression", bundle);

                // As with the other networks, the impression is passed on as onAdDismissed.
                if (callback != null) {
                    callback.onAdDismissed(config);
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Only stamps the finish time; the ad itself and the config update go through
                // handleAdMobAd.
                loading = false;
                lastLoadTime = ConnectionsManager.getInstance(0).getCurrentTimeMillis();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                if (
                        callback != null
                                && (mediation == AdNetwork.AdMob || mediation == AdNetwork.Facebook)
                ) {
                    new Handler().postDelayed(() -> {
                        callback.setAdVisible(config, true);
                    }, 2000);
                }
                Bundle bundle = new Bundle();
                bundle.putString("unit_id", config.getAdUnits());
                bundle.putString("mediation", mediation.name());
                FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AdMobNativeAdOpened", bundle);
            }
        }).build();
        // A max load of 0 requests a single ad; any other value is passed to loadAds as the ad
        // count.
        if (config.getMaxLoad() == 0) {
            adMobLoader.loadAd(request);
        } else {
            adMobLoader.loadAds(request, config.getMaxLoad());
        }
    }

    /**
     * Returns without touching state when the SDK is not initialised, no activity is current or
     * the ad unit is empty. The ad unit string serves as the Smaato ad space id.
     */
    private void loadSmaato() {
        if (
                !SmaatoSdk.isSmaatoSdkInitialised()
                        || SmaatoManager.getCurrentActivity() == null
                        || TextUtils.isEmpty(config.getAdUnits())
        ) {
            return;
        }
        loading = true;
        // The request asks for no image URLs and no privacy data, and it reports no mediation
        // network, adapter version or unique id.
        NativeAdRequest request = new NativeAdRequest() {
            @Override
            public String adSpaceId() {
                return config.getAdUnits();
            }

            @Override
            public boolean shouldReturnUrlsForImageAssets() {
                return false;
            }

            @Override
            public boolean shouldFetchPrivacy() {
                return false;
            }

            @Override
            public String mediationNetworkName() {
                return null;
            }

            @Override
            public String mediationNetworkSdkVersion() {
                return null;
            }

            @Override
            public String mediationAdapterVersion() {
                return null;
            }

            @Override
            public String uniqueUBId() {
                return null;
            }
        };
        // loading is set before the post, so a loadAd arriving before the request runs returns
        // early. Each request gets its own SmaatoAdListener bound to this loader.
        AndroidUtilities.runOnUIThread(
                () -> requestSmaatoAd(request)
        );
    }

    /**
     * Gated on the Yandex flag, set once the Yandex SDK has started.
     */
    private void loadYandex() {
        if (!YandexAds.enabled) {
            return;
        }
        // As with Smaato, the flag is set before the post, so overlapping calls return early
        // through isLoading.
        loading = true;
        AndroidUtilities.runOnUIThread(this::startYandexLoad);
    }

    /**
     * Package-private so the Smaato and Yandex listeners can call it. It writes the given count
     * and the server time in milliseconds, then hands the config to updateAdConfig. Without a
     * callback it returns before writing, so the config keeps its previous count and loadedAt.
     */
    final void recordLoadState(int count) {
        if (callback == null) {
            return;
        }
        config.setLoadCount(count);
        config.setLoadedAt(ConnectionsManager.getInstance(0).getCurrentTime() * 1000L);
        callback.updateAdConfig(config);
    }

    /**
     * Needs maxLoader to exist, which loadAppLovin ensures before posting this to the UI thread.
     * It builds the native view from the binder and starts the MAX load with it.
     */
    private void bindMaxView(MaxNativeAdViewBinder.Builder builder) {
        MaxNativeAdView maxNativeAdView = new MaxNativeAdView(builder.build(), ApplicationLoader.applicationContext);
        maxLoader.loadAd(maxNativeAdView);
    }

    private void startMintegralLoad() {
        if (mintegralHandler != null) {
            mintegralHandler.load();
        }
    }

    /**
     * Called once for each native ad the AdLoader delivers. It updates mediation from the ad's
     * adapter name, reports the whole list so far, records load state 1 and clears both loading
     * flags.
     */
    private void handleAdMobAd(List<NativeAd> ads, NativeAd nativeAd) {
        ads.add(nativeAd);
        try {
            // The checks run in order on the lowercased adapter class name, so a name containing
            // both admob and facebook maps to AdMob, and a name with none of the three keeps the
            // previous network. Any exception here, for example from a null response info, is
            // recorded and the ad is still delivered.
            if (!TextUtils.isEmpty(nativeAd.getResponseInfo().getMediationAdapterClassName())) {
                if (nativeAd.getResponseInfo().getMediationAdapterClassName().toLowerCase().contains("admob")) {
                    mediation = AdNetwork.AdMob;
                } else if (nativeAd.getResponseInfo().getMediationAdapterClassName().toLowerCase().contains("mytarget")) {
                    mediation = AdNetwork.MyTarget;
                } else if (nativeAd.getResponseInfo().getMediationAdapterClassName().toLowerCase().contains("facebook")) {
                    mediation = AdNetwork.Facebook;
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        if (callback != null) {
            AdItem ad = new AdItem(config);
            ad.setNativeAds(ads);
            callback.onAdLoaded(this, ad);
        }
        // Runs for every delivered ad, so with several ads loadedAt ends at the last arrival.
        if (config.getRequestShowPeriod() > -1) {
            recordLoadState(1);
        } else {
            config.setLoadCount(1);
            config.setLoadedAt(ConnectionsManager.getInstance(0).getCurrentTime() * 1000L);
        }
        // Cleared on the first delivered ad, so with loadAds the flag is false while more ads of
        // the same request may still arrive. For DialogNative and FullScreenNative, isLoading also
        // asks adMobLoader.
        loading = false;
        notLoaded = false;
        // The loaded event is logged only in multi-ad mode, and count holds the list size at this
        // delivery.
        if (config.getMaxLoad() > 0) {
            Bundle bundle = new Bundle();
            bundle.putString("unit_id", config.getAdUnits());
            bundle.putString("mediation", mediation.name());
            bundle.putString("count", "" + ads.size());
            FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AdMobNativeAdLoaded", bundle);
        }
    }

    /**
     * The ad is tied to the activity that is current when this runs on the UI thread, which can
     * differ from the one checked in loadSmaato.
     */
    private void requestSmaatoAd(NativeAdRequest request) {
        com.smaato.sdk.nativead.NativeAd.loadAd(
                Lifecycling.of(SmaatoManager.getCurrentActivity()),
                request,
                new SmaatoAdListener(this)
        );
    }

    /**
     * Runs on the UI thread. The loader and its listener are made once, and each call sends a new
     * request built from the ad units.
     */
    private void startYandexLoad() {
        if (yandexLoader == null) {
            yandexLoader = new NativeAdLoader(ApplicationLoader.applicationContext);
            yandexLoader.setNativeAdLoadListener(new YandexLoadListener(this));
        }
        if (yandexLoader != null) {
            NativeAdRequestConfiguration request = new NativeAdRequestConfiguration.Builder(config.getAdUnits()).build();
            yandexLoader.loadAd(request);
        }
    }

    /**
     * Reached only through scheduleDismiss, which checks the callback before posting. It clears
     * the visibility flag for this config.
     */
    private void notifyDismissed() {
        callback.setAdVisible(config, false);
    }

    /**
     * Gated on MaxConfig.enabled. The first call builds maxLoader and its listener, and every call
     * builds a new MaxNativeView and binder and posts the bind-and-load to the UI thread.
     */
    private void loadAppLovin() {
        if (!MaxConfig.enabled) {
            return;
        }
        loading = true;
        if (maxLoader == null) {
            maxLoader = new MaxNativeAdLoader(config.getAdUnits(), ApplicationLoader.applicationContext);
            maxLoader.setNativeAdListener(new MaxNativeAdListener() {
                @Override
                public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
                    loading = false;
                    notLoaded = false;
                    lastLoadTime = ConnectionsManager.getInstance(0).getCurrentTimeMillis();
                    if (callback != null) {
                        AdItem nativeAd = new AdItem(config);
                        nativeAd.setMaxView(nativeAdView);
                        callback.onAdLoaded(PlacementAdLoader.this, nativeAd);
                    }
                    if (config.getRequestShowPeriod() > -1) {
                        recordLoadState(1);
                    } else {
                        config.setLoadCount(1);
                        config.setLoadedAt(ConnectionsManager.getInstance(0).getCurrentTime() * 1000L);
                    }
                }

                @Override
                public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
                    loading = false;
                    lastLoadTime = ConnectionsManager.getInstance(0).getCurrentTimeMillis();
                }

                @Override
                public void onNativeAdClicked(final MaxAd ad) {
                    if (callback != null) {
                        new Handler().postDelayed(() -> {
                            callback.setAdVisible(config, true);
                        }, 2000);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("unit_id", config.getAdUnits());
                    FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AppLovinNativeAdClicked", bundle);
                }

                @Override
                public void onNativeAdExpired(MaxAd ad) {
                    callback.onAdRemoved(config);
                    Bundle bundle = new Bundle();
                    bundle.putString("unit_id", config.getAdUnits());
                    FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("AppLovinNativeAdExpired", bundle);
                }
            });
        }
        if (maxLoader != null) {
            MaxNativeView maxNativeAdView = new MaxNativeView(ApplicationLoader.applicationContext);
            // Title, body, options and call-to-action views are always bound. Subtype 0 adds the
            // icon view, 1 adds the media container, and any other subtype binds neither.
            MaxNativeAdViewBinder.Builder binder = new MaxNativeAdViewBinder.Builder(maxNativeAdView)
                    .setTitleTextViewId(R.id.title_text_view)
                    .setBodyTextViewId(R.id.body_text_view)
                    .setOptionsContentViewGroupId(R.id.options_view)
                    .setCallToActionButtonId(R.id.cta_button);
            if (config.getSubtype() == 0) {
                binder.setIconImageViewId(R.id.icon_image_view);
            } else if (config.getSubtype() == 1) {
                binder.setMediaContentViewGroupId(R.id.media_view_container);
            }
            AndroidUtilities.runOnUIThread(() -> {
                bindMaxView(binder);
            });
        }
    }

    /**
     * Loads an AdMob banner through a new AdViewLoader for the DialogAdaptive and ChatAdaptive
     * types, and reports the AdView inside an AdItem.
     */
    private void loadAdMobBanner() {
        // A chat adaptive ad that is already loaded and enabled is not requested again
        if (config.getType() == AdType.ChatAdaptive.ordinal()) {
            AdItem adaptiveAd = NativeAdManager.getInstance().getAdaptiveAd(
                    config.getConfigId()
            );
            if (adaptiveAd != null) {
                if (adaptiveAd.getView() != null && adaptiveAd.getView().isEnabled()) {
                    return;
                }
            }
        }
        // Set only after the early return, so a skipped chat ad leaves nothing pending and
        // lastLoadTime unchanged.
        loading = true;
        new AdViewLoader(
                config
        ).load(new AdViewLoader.AdViewListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // Failure clears loading and stamps the time, but notLoaded stays as it was.
                loading = false;
                lastLoadTime = ConnectionsManager.getInstance(0).getCurrentTimeMillis();
            }

            @Override
            public void onAdLoaded(AdView bannerView) {
                loading = false;
                notLoaded = false;
                lastLoadTime = ConnectionsManager.getInstance(0).getCurrentTimeMillis();
                if (callback != null) {
                    AdItem adItem = new AdItem(config);
                    adItem.setBannerView(bannerView);
                    callback.onAdLoaded(PlacementAdLoader.this, adItem);
                }
                if (config.getRequestShowPeriod() > -1) {
                    recordLoadState(1);
                } else {
                    config.setLoadCount(1);
                    config.setLoadedAt(ConnectionsManager.getInstance(0).getCurrentTime() * 1000L);
                }
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClicked() {
                if (callback != null) {
                    new Handler().postDelayed(() -> {
                        callback.setAdVisible(config, true);
                    }, 2000);
                }
            }

            @Override
            public void onAdImpression() {
                if (callback != null) {
                    callback.onAdDismissed(config);
                }
            }
        });
    }

    /**
     * Needs the Liftoff SDK initialised and an activity. A new ad object is made per call from the
     * placement id rather than the ad units, and the delivered item wraps that same object.
     */
    private void loadLiftoff() {
        if (!LiftoffManager.initialized || LiftoffManager.getActivity() == null) {
            return;
        }
        loading = true;
        com.vungle.ads.NativeAd banner = new com.vungle.ads.NativeAd(LiftoffManager.getActivity(), config.getPlacementId());
        banner.setAdListener(new NativeAdListener() {

            @Override
            public void onAdLoaded(com.vungle.ads.BaseAd baseAd) {
                loading = false;
                notLoaded = false;
                lastLoadTime = ConnectionsManager.getInstance(0).getCurrentTimeMillis();
                if (callback != null) {
                    AdItem adItem = new AdItem(config);
                    adItem.setVungleAd(new NativeAdWrapper(banner));
                    callback.onAdLoaded(PlacementAdLoader.this, adItem);
                }
                if (config.getRequestShowPeriod() > -1) {
                    recordLoadState(1);
                } else {
                    config.setLoadCount(1);
                    config.setLoadedAt(ConnectionsManager.getInstance(0).getCurrentTime() * 1000L);
                }
            }

            @Override
            public void onAdStart(com.vungle.ads.BaseAd baseAd) {

            }

            @Override
            public void onAdImpression(com.vungle.ads.BaseAd baseAd) {
                Bundle bundle = new Bundle();
                bundle.putString("placement_id", config.getPlacementId());
                FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("LiftoffNativeAdImpression", bundle);
                if (callback != null) {
                    callback.onAdDismissed(config);
                }
            }

            @Override
            public void onAdEnd(com.vungle.ads.BaseAd baseAd) {

            }

            @Override
            public void onAdClicked(com.vungle.ads.BaseAd baseAd) {
                if (callback != null) {
                    new Handler().postDelayed(() -> {
                        callback.setAdVisible(config, true);
                    }, 2000);
                }
                Bundle bundle = new Bundle();
                bundle.putString("placement_id", config.getPlacementId());
                FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("LiftoffNativeAdClicked", bundle);
            }

            @Override
            public void onAdLeftApplication(com.vungle.ads.BaseAd baseAd) {

            }

            @Override
            public void onAdFailedToLoad(com.vungle.ads.BaseAd baseAd, VungleError adError) {
                loading = false;
                lastLoadTime = ConnectionsManager.getInstance(0).getCurrentTimeMillis();
            }

            @Override
            public void onAdFailedToPlay(com.vungle.ads.BaseAd baseAd, VungleError adError) {

            }
        });
        // load runs only after the listener is attached, so the listener is in place before any
        // result arrives.
        banner.load(null);
    }

    /**
     * Public, unlike most loaders here, and it only requires PAGSdk to report a successful init; a
     * direct call skips the in-flight and period checks in loadAd.
     */
    public void loadPangle() {
        if (!PAGSdk.isInitSuccess()) {
            return;
        }
        loading = true;
        PAGNativeRequest request = new PAGNativeRequest();
        PAGNativeAd.loadAd(config.getAdUnits(), request, new PAGNativeAdLoadListener() {

            @Override
            public void onAdLoaded(PAGNativeAd pagNativeAd) {
                loading = false;
                notLoaded = false;
                lastLoadTime = ConnectionsManager.getInstance(0).getCurrentTimeMillis();
                if (callback != null) {
                    AdItem adItem = new AdItem(config);
                    // The interaction listener is built only when a callback exists, so its
                    // handlers can use it. Clicks raise visibility after 2000 ms, and a dismissal
                    // clears it at once.
                    adItem.setPangleAd(new PangleNativeAdWrapper(pagNativeAd, new PAGNativeAdInteractionListener() {
                        @Override
                        public void onAdShowed() {
                            Bundle bundle = new Bundle();
                            bundle.putString("unit_id", config.getAdUnits());
                            FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("PangleNativeAdShowed", bundle);
                        }

                        @Override
                        public void onAdClicked() {
                            if (callback != null) {
                                new Handler().postDelayed(() -> {
                                    callback.setAdVisible(config, true);
                                }, 2000);
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("unit_id", config.getAdUnits());
                            FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("PangleNativeAdClicked", bundle);
                        }

                        @Override
                        public void onAdDismissed() {
                            callback.setAdVisible(config, false);
                            Bundle bundle = new Bundle();
                            bundle.putString("unit_id", config.getAdUnits());
                            FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("PangleNativeAdDismissed", bundle);
                        }
                    }));
                    callback.onAdLoaded(PlacementAdLoader.this, adItem);
                }
                if (config.getRequestShowPeriod() > -1) {
                    recordLoadState(1);
                } else {
                    config.setLoadCount(1);
                    config.setLoadedAt(ConnectionsManager.getInstance(0).getCurrentTime() * 1000L);
                }
            }

            @Override
            public void onError(int code, String message) {
                // Failure clears loading and stamps the time, nothing else.
                loading = false;
                lastLoadTime = ConnectionsManager.getInstance(0).getCurrentTimeMillis();
            }
        });
    }

    /**
     * Moves the config into the click state so loadAd waits out the click period. For example,
     * with a period of 30,000 ms and a click at loadedAt T, loadAd returns until T + 30,000. With
     * the period at -1 nothing is recorded and the previous state stays.
     */
    public void onClicked() {
        if (config.getRequestClickPeriod() > -1) {
            recordLoadState(2);
        }
    }

    public void releaseHandler() {
        // Records the close state unless the config is already in the click state, so a click's
        // waiting period is not replaced by the close period; with the close period at -1 nothing
        // is recorded.
        if (config.getRequestClosePeriod() > -1 && config.getLoadCount() != 2) {
            recordLoadState(3);
        }
        // Only the Mintegral handler is released and dropped; the AdMob, Yandex and MAX loaders
        // are kept for later loads.
        if (mintegralHandler != null) {
            mintegralHandler.release();
            mintegralHandler = null;
        }
    }

    /**
     * When isCloseAfterCloseApp is true and a callback exists, it hides the ad 2000 ms later
     * through notifyDismissed; otherwise it does nothing.
     */
    public void scheduleDismiss() {
        if (callback != null && config.isCloseAfterCloseApp()) {
            new Handler().postDelayed(
                    this::notifyDismissed,
                    2000
            );
        }
    }

    /**
     * Entry point for a request. Each check returns early, each period set to -1 turns its check
     * off, and every comparison is in milliseconds.
     */
    public void loadAd() {
        if (isLoading()) {
            return;
        }
        // Server time scaled to milliseconds, the same scale the load callbacks store in loadedAt.
        // Example: with count 2, a click period of 60,000 and loadedAt 1,700,000,000,000, a call
        // at 1,700,000,030,000 returns, while one at 1,700,000,060,000 goes on because the sum is
        // no longer greater.
        long currentTime = ConnectionsManager.getInstance(0).getCurrentTime() * 1000L;
        // Skip while the waiting period after the last click, close, show or request has not passed
        if (
                config.getLoadCount() == 2
                        && config.getRequestClickPeriod() > -1
                        && (
                        config.getLoadedAt()
                                + config.getRequestClickPeriod()
                ) > currentTime
        ) {
            return;
        }
        // The close period applies only in state 3, which releaseHandler sets.
        if (
                config.getLoadCount() == 3
                        && config.getRequestClosePeriod() > -1
                        && (
                        config.getLoadedAt()
                                + config.getRequestClosePeriod()
                ) > currentTime
        ) {
            return;
        }
        // The show period applies only in state 1, and only after this instance has loaded once.
        if (
                !notLoaded
                        && config.getLoadCount() == 1
                        && config.getRequestShowPeriod() > -1
                        && (
                        config.getLoadedAt()
                                + config.getRequestShowPeriod()
                ) > currentTime
        ) {
            return;
        }
        // Unlike the checks above, this one uses lastLoadTime, so it spaces out every request,
        // failures included, whatever the load count is.
        if (
                config.getRequestRequestPeriod() > -1
                        && (
                        lastLoadTime
                                + config.getRequestRequestPeriod()
                ) > currentTime
        ) {
            return;
        }
        // Dispatch is by type ordinal, and CallNative goes to loadAdMob too. A type matching none
        // of the branches starts nothing and leaves loading false.
        if (
                config.getType() == AdType.DialogNative.ordinal()
                        || config.getType() == AdType.CallNative.ordinal()
                        || config.getType() == AdType.FullScreenNative.ordinal()
        ) {
            loadAdMob();
        } else if (
                config.getType() == AdType.MintegralNative.ordinal()
        ) {
            loadMintegral();
        } else if (
                config.getType() == AdType.SmaatoNative.ordinal()
        ) {
            loadSmaato();
        } else if (
                config.getType() == AdType.LiftoffNative.ordinal()
        ) {
            loadLiftoff();
        } else if (
                config.getType() == AdType.YandexNative.ordinal()
        ) {
            loadYandex();
        } else if (
                config.getType() == AdType.AppLovinNative.ordinal()
        ) {
            loadAppLovin();
        } else if (
                config.getType() == AdType.PangleNative.ordinal()
        ) {
            loadPangle();
        } else if (
                config.getType() == AdType.BigoNative.ordinal()
        ) {
            loadBigo();
        } else if (
                config.getType() == AdType.DialogAdaptive.ordinal()
                        || config.getType() == AdType.ChatAdaptive.ordinal()
        ) {
            loadAdMobBanner();
        }
    }

    public AdPlacementConfig getConfig() {
        return config;
    }

    /**
     * For DialogNative and FullScreenNative it returns false before the first AdMob load, and true
     * while adMobLoader reports loading even if the flag has been cleared. Every other type,
     * CallNative included, relies on the loading flag alone.
     */
    public boolean isLoading() {
        if (
                config.getType() == AdType.DialogNative.ordinal()
                        || config.getType() == AdType.FullScreenNative.ordinal()
        ) {
            if (adMobLoader == null) {
                return false;
            }
            if (adMobLoader.isLoading()) {
                return true;
            }
        }
        return loading;
    }

    /**
     * Public and gated on BigoAdSdk being initialised. It builds a new loader per call, with the
     * ad units as the slot id.
     */
    public void loadBigo() {
        if (!BigoAdSdk.isInitialized()) {
            return;
        }
        loading = true;
        sg.bigo.ads.api.NativeAdRequest request =
                new sg.bigo.ads.api.NativeAdRequest.Builder()
                        .withSlotId(config.getAdUnits())
                        .build();
        new sg.bigo.ads.api.NativeAdLoader.Builder()
                .withAdLoadListener(
                        new AdLoadListener<sg.bigo.ads.api.NativeAd>() {
                            @Override
                            public void onAdLoaded(sg.bigo.ads.api.NativeAd ad) {
                                loading = false;
                                notLoaded = false;
                                lastLoadTime = ConnectionsManager.getInstance(0).getCurrentTimeMillis();
                                if (callback != null) {
                                    AdItem nativeAd = new AdItem(config);
                                    // The interaction listener is attached only when a callback
                                    // exists. Errors and closes hide the ad at once, and clicks
                                    // show it after 2000 ms.
                                    ad.setAdInteractionListener(
                                            new AdInteractionListener() {
                                                @Override
                                                public void onAdError(AdError error) {
                                                    callback.setAdVisible(config, false);
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("unit_id", config.getAdUnits());
                                                    FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("BigoNativeAdError", bundle);
                                                }

                                                @Override
                                                public void onAdImpression() {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("unit_id", config.getAdUnits());
                                                    FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("BigoNativeAdImpression", bundle);
                                                }

                                                @Override
                                                public void onAdClicked() {
                                                    if (callback != null) {
                                                        new Handler().postDelayed(() -> {
                                                            callback.setAdVisible(config, true);
                                                        }, 2000);
                                                    }
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("unit_id", config.getAdUnits());
                                                    FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("BigoNativeAdClicked", bundle);
                                                }

                                                @Override
                                                public void onAdOpened() {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("unit_id", config.getAdUnits());
                                                    FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("BigoNativeAdOpened", bundle);
                                                }

                                                @Override
                                                public void onAdClosed() {
                                                    callback.setAdVisible(config, false);
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("unit_id", config.getAdUnits());
                                                    FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("BigoNativeAdClosed", bundle);
                                                }
                                            }
                                    );
                                    nativeAd.setBigoAd(ad);
                                    callback.onAdLoaded(PlacementAdLoader.this, nativeAd);
                                }
                                if (config.getRequestShowPeriod() > -1) {
                                    recordLoadState(1);
                                } else {
                                    config.setLoadCount(1);
                                    config.setLoadedAt(ConnectionsManager.getInstance(0).getCurrentTime() * 1000L);
                                }
                            }

                            @Override
                            public void onError(AdError error) {
                                // Failure clears loading and stamps the time, nothing else.
                                loading = false;
                                lastLoadTime = ConnectionsManager.getInstance(0).getCurrentTimeMillis();
                            }
                        }
                )
                .build().loadAd(request);
    }
}
