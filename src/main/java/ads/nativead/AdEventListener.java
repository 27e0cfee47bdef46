/*
 * Callbacks that NativeAdManager implements and hands to each PlacementAdLoader it creates, so
 * loaders report results back to it.
 */
package ads.nativead;

import com.telvetec.Models.AdPlacementConfig;

public interface AdEventListener {
    void setAdVisible(AdPlacementConfig adPlacementConfig, boolean visible);

    void updateAdConfig(AdPlacementConfig adPlacementConfig);

    void onAdRemoved(AdPlacementConfig adPlacementConfig);

    void onAdDismissed(AdPlacementConfig adPlacementConfig);

    void onAdLoaded(PlacementAdLoader loader, AdItem adItem);
}
