package app.ads4;

import com.vungle.ads.G_2;

/**
 * Pairs one native ad with the container built for it, so the container can follow the ad between
 * recycled rows.
 */
public class NativeAdWrapper {
    private G_2 nativeAd;

    private NativeAdContainer view;

    private boolean bound;

    public NativeAdWrapper(G_2 nativeAd) {
        this.nativeAd = nativeAd;
    }

    public NativeAdContainer getView() {
        return view;
    }

    public G_2 getNativeAd() {
        return nativeAd;
    }

    public void setView(NativeAdContainer view) {
        this.view = view;
    }

    public void setBound(boolean b) {
        bound = b;
    }
}
