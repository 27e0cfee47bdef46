/*
 * Handles clicks and impressions of a Yandex ad delivered through YandexLoadListener. A click
 * raises visibility 2000 ms later and logs an event, and an impression logs one and is passed on
 * as onAdDismissed.
 */
package ads.nativead;

import android.os.Bundle;
import android.os.Handler;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.nativeads.NativeAdEventListener;

import org.telegram.messenger.ApplicationLoader;

/**
 * Interaction events for one loaded Yandex ad. It reaches the loader through the load listener's
 * owner.
 */
class YandexEventListener implements NativeAdEventListener {

		/**
		 * owner.owner is the PlacementAdLoader whose callback and config every handler reads.
		 */
		final YandexLoadListener owner;
		
		YandexEventListener(YandexLoadListener owner) {
			this.owner = owner;
		}
		
		@Override
		public void onAdClicked() {
			if (owner.owner.callback != null) {
				new Handler().postDelayed(() -> {
					owner.owner.callback.setAdVisible(owner.owner.config, true);
				}, 2000);
			}
			Bundle bundle = new Bundle();
			bundle.putString("unit_id", owner.owner.config.getAdUnits());
			FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("YandexNativeAdClicked", bundle);
		}

		/**
		 * Leaving and returning to the app change nothing.
		 */
		@Override
		public void onLeftApplication() {

		}

		@Override
		public void onReturnedToApplication() {

		}

		@Override
		public void onImpression(ImpressionData impressionData) {
			Bundle bundle = new Bundle();
			bundle.putString("unit_id", owner.owner.config.getAdUnits());
			FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("YandexNativeAdImpression", bundle);
			if (owner.owner.callback != null) {
				owner.owner.callback.onAdDismissed(owner.owner.config);
			}
		}
	}
