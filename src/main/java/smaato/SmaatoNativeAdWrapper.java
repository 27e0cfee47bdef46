package smaato;

import com.smaato.sdk.nativead.NativeAd;
import com.smaato.sdk.nativead.NativeAdRenderer;

/**
 * Pairs a loaded Smaato native ad with the renderer the SDK gave for it.
 */
public class SmaatoNativeAdWrapper {
    private final NativeAd nativeAd;
    private final NativeAdRenderer renderer;

    public SmaatoNativeAdWrapper(NativeAd nativeAd, NativeAdRenderer renderer) {
        this.nativeAd = nativeAd;
        this.renderer = renderer;
    }
}
