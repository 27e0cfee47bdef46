/*
 * Receives the result of one Smaato request from PlacementAdLoader and updates that loader the
 * same way its own listeners do. Success and failure both clear loading and stamp lastLoadTime.
 * Success also wraps the ad and its renderer in an AdItem for the callback and records load state
 * 1, while clicks and impressions are logged and reported to the same callback.
 */
package ads.nativead;

import android.os.Bundle;
import android.os.Handler;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.smaato.sdk.nativead.NativeAd;
import com.smaato.sdk.nativead.NativeAdError;
import com.smaato.sdk.nativead.NativeAdRenderer;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.tgnet.ConnectionsManager;

import smaato.SmaatoNativeAdWrapper;

/**
 * Smaato load and interaction callbacks for one loader. It writes the loader's package-private
 * state directly, the same way the loader's own listeners do.
 */
class SmaatoAdListener implements NativeAd.Listener {

		/**
		 * Set once per request; every field this class reads or writes belongs to this loader.
		 */
		final PlacementAdLoader owner;
		
		SmaatoAdListener(PlacementAdLoader owner) {
			this.owner = owner;
		}
		
		@Override
		public void onAdLoaded(NativeAd nativeAd, NativeAdRenderer nativeAdRenderer) {
			owner.loading = false;
			owner.notLoaded = false;
			owner.lastLoadTime = ConnectionsManager.getInstance(0).getCurrentTimeMillis();
			if (owner.callback != null) {
				AdItem ad = new AdItem(owner.config);
				ad.setSmaatoAd(new SmaatoNativeAdWrapper(nativeAd, nativeAdRenderer));
				owner.callback.onAdLoaded(owner, ad);
			}
			// As in the loader, only a configured show period sends the config to updateAdConfig.
			if (owner.config.getRequestShowPeriod() > -1) {
				owner.recordLoadState(1);
			} else {
				owner.config.setLoadCount(1);
				owner.config.setLoadedAt(ConnectionsManager.getInstance(0).getCurrentTime() * 1000L);
			}
		}

		@Override
		public void onAdImpressed(NativeAd nativeAd) {
			Bundle bundle = new Bundle();
			bundle.putString("unit_id", owner.config.getAdUnits());
			FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("SmaatoNativeAdImpression", bundle);
			// The impression is passed on as onAdDismissed.
			if (owner.callback != null) {
				owner.callback.onAdDismissed(owner.config);
			}
		}

		@Override
		public void onAdClicked(NativeAd nativeAd) {
			if (owner.callback != null) {
				new Handler().postDelayed(() -> {
					owner.callback.setAdVisible(owner.config, true);
				}, 2000);
			}
			Bundle bundle = new Bundle();
			bundle.putString("unit_id", owner.config.getAdUnits());
			FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent("SmaatoNativeAdClicked", bundle);
		}

		/**
		 * Expiry changes no state and sends no event.
		 */
		@Override
		public void onTtlExpired(NativeAd nativeAd) {

		}

		@Override
		public void onAdFailedToLoad(NativeAd nativeAd, NativeAdError nativeAdError) {
			owner.loading = false;
			owner.lastLoadTime = ConnectionsManager.getInstance(0).getCurrentTimeMillis();
		}
	}
