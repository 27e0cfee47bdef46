/*
 * Pairs a Vungle native ad with the container view built for it. Later rows that bind the same ad
 * reuse that view, and setDialog sets the bound flag after binding.
 */
package app.ads4;

import com.vungle.ads.NativeAd;

public class NativeAdWrapper {
    private NativeAd nativeAd;

    private NativeAdContainer view;

    private boolean bound;

    public NativeAdWrapper(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public NativeAdContainer getView() {
        return view;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void setView(NativeAdContainer view) {
        this.view = view;
    }

    public void setBound(boolean b) {
        bound = b;
    }
}
