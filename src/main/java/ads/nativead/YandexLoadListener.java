/*
 * Turns Yandex load results into the loader's shared state the same way the other networks do, and
 * attaches a new YandexEventListener to each loaded ad.
 */
package ads.nativead;

import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener;

import org.telegram.tgnet.ConnectionsManager;

/**
 * One instance serves every load, because the Yandex loader is created once per PlacementAdLoader.
 */
class YandexLoadListener implements NativeAdLoadListener {
		
		final PlacementAdLoader owner;
		
		YandexLoadListener(PlacementAdLoader owner) {
			this.owner = owner;
		}
		
		@Override
		public void onAdLoaded(NativeAd nativeAd) {
			owner.loading = false;
			owner.notLoaded = false;
			owner.lastLoadTime = ConnectionsManager.getInstance(0).getCurrentTimeMillis();
			// Attached before the ad reaches the callback, even when no callback exists.
			nativeAd.setNativeAdEventListener(new YandexEventListener(this));
			if (owner.callback != null) {
				AdItem ad = new AdItem(owner.config);
				ad.setYandexAd(nativeAd);
				owner.callback.onAdLoaded(owner, ad);
			}
			if (owner.config.getRequestShowPeriod() > -1) {
				owner.recordLoadState(1);
			} else {
				owner.config.setLoadCount(1);
				owner.config.setLoadedAt(ConnectionsManager.getInstance(0).getCurrentTime() * 1000L);
			}
		}

		@Override
		public void onAdFailedToLoad(AdRequestError adRequestError) {
			owner.loading = false;
			owner.lastLoadTime = ConnectionsManager.getInstance(0).getCurrentTimeMillis();
		}
	}
