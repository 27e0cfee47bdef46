/*
 * Pairs a placement's config with the ad object of the network that loaded it. PlacementAdLoader
 * builds one per loaded ad and hands it to its callback, and its chat adaptive check reads the
 * banner back through getView.
 */
package ads.nativead;

import android.view.View;

import app.ads4.NativeAdWrapper;
import app.ads5.NativeAdBundle;

import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.telvetec.Models.AdPlacementConfig;

import java.util.List;

import pangle.PangleNativeAdWrapper;
import smaato.SmaatoNativeAdWrapper;

/**
 * One loaded ad of a placement: the placement's config and the ad object of the network its type
 * selects. Only the setter for that network is called.
 */
public class AdItem {
    /**
     * Every item of one loader gets that loader's own config object, so load count and time that
     * the loader updates later show through here too.
     */
    private final AdPlacementConfig config;
    private List<NativeAd> nativeAds;
    private AdView bannerView;
    private NativeAdBundle bundle;
    private MaxNativeAdView maxView;
    private NativeAdWrapper vungleAd;
    private PangleNativeAdWrapper pangleAd;
    private sg.bigo.ads.api.NativeAd bigoAd;
    private com.yandex.mobile.ads.nativeads.NativeAd yandexAd;
    private SmaatoNativeAdWrapper smaatoAd;

    public AdItem(AdPlacementConfig config) {
        this.config = config;
    }

    public AdPlacementConfig getConfig() {
        return config;
    }

    /**
     * The banner of an adaptive placement; null for the other types.
     */
    public View getView() {
        return bannerView;
    }

    /**
     * Stores the list reference itself, so items from one multi-ad AdMob request share a single
     * list that keeps growing as later ads of the batch arrive.
     */
    public void setNativeAds(List<NativeAd> nativeAds) {
        this.nativeAds = nativeAds;
    }

    /**
     * The chat adaptive check in PlacementAdLoader reads this view and its isEnabled state to skip
     * a new request.
     */
    public void setBannerView(AdView bannerView) {
        this.bannerView = bannerView;
    }

    public void setBundle(NativeAdBundle bundle) {
        this.bundle = bundle;
    }

    public void setMaxView(MaxNativeAdView maxView) {
        this.maxView = maxView;
    }

    public void setVungleAd(NativeAdWrapper vungleAd) {
        this.vungleAd = vungleAd;
    }

    public void setPangleAd(PangleNativeAdWrapper pangleAd) {
        this.pangleAd = pangleAd;
    }

    public void setBigoAd(sg.bigo.ads.api.NativeAd bigoAd) {
        this.bigoAd = bigoAd;
    }

    public void setYandexAd(com.yandex.mobile.ads.nativeads.NativeAd yandexAd) {
        this.yandexAd = yandexAd;
    }

    public void setSmaatoAd(SmaatoNativeAdWrapper smaatoAd) {
        this.smaatoAd = smaatoAd;
    }
}
