package com.telvetec.Models;

import java.util.List;

/**
 * The ad server's answer: native and full-screen ads, and when to ask again.
 */
public class AdServerResponse {

    private List<NativeHouseAd> nativeAds;
    private List<AdItem> fullScreenAds;
    private long requestInterval;
    private long nativeAdClickPeriod;

    public List<NativeHouseAd> getNativeAds() {
        return nativeAds;
    }

    public List<AdItem> getFullScreenAds() {
        return fullScreenAds;
    }

    public long getRequestInterval() {
        return requestInterval;
    }

    public long getNativeAdClickPeriod() {
        return nativeAdClickPeriod;
    }
}
