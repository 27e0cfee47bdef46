package pangle;

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener;

/**
 * Pairs a loaded Pangle native ad with the listener its row registers when it binds the ad's views.
 */
public class PangleNativeAdWrapper {
    private final PAGNativeAd nativeAd;
    private final PAGNativeAdInteractionListener interactionListener;

    public PangleNativeAdWrapper(PAGNativeAd nativeAd, PAGNativeAdInteractionListener interactionListener) {
        this.nativeAd = nativeAd;
        this.interactionListener = interactionListener;
    }
}
