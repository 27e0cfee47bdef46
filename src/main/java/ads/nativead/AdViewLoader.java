/*
 * Creates an AdMob banner for an adaptive placement, requests one ad into it, and forwards its
 * events to one listener.
 */
package ads.nativead;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.telvetec.Models.AdPlacementConfig;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;

/**
 * Loads one AdMob banner for an adaptive placement and passes its events on. The banner is a view,
 * so it is made and loaded on the UI thread whatever thread calls load.
 */
public class AdViewLoader {
    private final AdPlacementConfig config;

    public AdViewLoader(AdPlacementConfig config) {
        this.config = config;
    }

    public void load(AdViewListener listener) {
        // The banner is created and requested from a posted task, so listener calls arrive after
        // load returns. Each call makes a new banner, and no earlier one is reused.
        AndroidUtilities.runOnUIThread(() -> {
            AdView adView = new AdView(ApplicationLoader.applicationContext);
            adView.setAdUnitId(config.getAdUnits());
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Hands over the same view created above, so the caller decides where it is
                    // attached.
                    listener.onAdLoaded(adView);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    listener.onAdFailedToLoad(error);
                }

                @Override
                public void onAdOpened() {
                    listener.onAdOpened();
                }

                @Override
                public void onAdClicked() {
                    listener.onAdClicked();
                }

                @Override
                public void onAdImpression() {
                    listener.onAdImpression();
                }
            });
            // A default request with no extras.
            adView.loadAd(new AdRequest.Builder().build());
        });
    }

    public interface AdViewListener {
        void onAdFailedToLoad(LoadAdError error);

        void onAdLoaded(AdView bannerView);

        void onAdOpened();

        void onAdClicked();

        void onAdImpression();
    }
}
