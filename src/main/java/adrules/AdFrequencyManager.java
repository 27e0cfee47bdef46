package adrules;

import com.telvetec.AppSettings;
import com.telvetec.Models.InAppAdConfig;

import java.util.HashMap;

/**
 * The frequency rule of full-screen ads: ads sharing a frequency key show at most once per the
 * stored time limit (milliseconds, AdLimits of the in-app ad config; 0 or none means no limit).
 * A key that is allowed counts as shown from then on, since the caller shows the ad it asked for.
 */
public class AdFrequencyManager {
    private static final AdFrequencyManager instance = new AdFrequencyManager();

    private final HashMap<String, Long> lastShowTimes = new HashMap<>();

    public enum AdProvider {
        Liftoff, Mintegral
    }

    /**
     * How an ad is about to be shown; no option changes the rule yet.
     */
    public static class AdShowOptions {
    }

    public static AdFrequencyManager getInstance() {
        return instance;
    }

    public synchronized boolean isAllowed(String key, AdShowOptions options) {
        InAppAdConfig config = AppSettings.getInstance().getInAppAdConfig();
        long limit = config != null && config.getAdLimits() != null ? config.getAdLimits().getTimeLimit() : 0;
        Long last = lastShowTimes.get(key);
        long now = System.currentTimeMillis();
        if (last != null && now < last + limit) {
            return false;
        }
        lastShowTimes.put(key, now);
        return true;
    }
}
