package app.ads;

import com.telvetec.AppSettings;

/**
 * The ad gate. Its answers come from the stored settings: "CanRequestAd" switches ads on, and the
 * stored in-app ad config is what the network ads are set up from. The boolean argument tells
 * whether the asking ad comes from Google's network; the project's own ads pass false.
 */
public class AdConfig {
    private static final AdConfig instance = new AdConfig();

    public static AdConfig getInstance() {
        return instance;
    }

    /**
     * True once an in-app ad config has been stored.
     */
    public boolean isInitialized() {
        return AppSettings.getInstance().getInAppAdConfig() != null;
    }

    public boolean isEnabled() {
        return AppSettings.getInstance().isCanRequestAd();
    }

    /**
     * Google's network also needs the stored in-app ad config.
     */
    public boolean isEnabled(boolean google) {
        return isEnabled() && (!google || isInitialized());
    }

    /**
     * Network ads are always set up from the stored in-app ad config.
     */
    public boolean isAllowed(boolean google) {
        return isInitialized() && isEnabled(google);
    }
}
