/*
 * Serves as the base for full-screen ad views: every setter does nothing and getAdDuration returns
 * 0, so a subclass overrides only what it uses, and Listener carries visibility, enabled and close
 * events back to the owner.
 */
package org.telegram.CustomPackage.Ad.FullScreenAd;

import ads.nativead.AdItem;

import android.content.Context;
import android.widget.FrameLayout;

import com.telvetec.Models.BannerAdItem;

public abstract class FullScreenAdView extends FrameLayout {
    public FullScreenAdView(Context context) {
        super(context);
    }

    public void setFullScreenAd(BannerAdItem fullScreenAd) {
    }

    public long getAdDuration() {
        return 0;
    }

    public void setNativeAdItem(AdItem nativeAdItem) {
    }

    public void setListener(Listener listener) {
    }

    public interface Listener {
        void onVisibilityChanged(boolean visible);

        void onEnabledChanged(boolean enabled);

        void onAdClose();
    }
}
