/* Stand-in for Yandex Mobile Ads: a loaded native ad. */
package com.yandex.mobile.ads.nativeads;

public interface NativeAd {
    void setNativeAdEventListener(NativeAdEventListener listener);
}
