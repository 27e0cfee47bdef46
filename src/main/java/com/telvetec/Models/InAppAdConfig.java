/*
 * Holds the parsed in-app ad configuration. No constructor or setter assigns these fields, so they
 * are filled by reflection, for example by a JSON parser. Every getter returns the stored
 * reference unchanged, so any part that is missing from the JSON comes back as null.
 */
package com.telvetec.Models;

import java.util.List;

/**
 * The in-app ad configuration, stored as JSON under "InAppAdConfig": native placements, limits, app-open rules,
 * the ad networks' app keys and the providers of the frequency rules.
 */
public class InAppAdConfig {

    private List<AdPlacementConfig> placements;
    private AdLimits adLimits;
    private AppOpenAdConfig appOpenConfig;
    private NetworkKeys networkKeys;
    private FrequencyConfig frequencyConfig;

    public List<AdPlacementConfig> getPlacements() {
        return placements;
    }

    public AdLimits getAdLimits() {
        return adLimits;
    }

    public AppOpenAdConfig getAppOpenConfig() {
        return appOpenConfig;
    }

    public NetworkKeys getNetworkKeys() {
        return networkKeys;
    }

    public FrequencyConfig getFrequencyConfig() {
        return frequencyConfig;
    }

    /**
     * Holds the app ids and the key for two ad networks. Each value is null when the JSON leaves
     * it out.
     */
    public static class NetworkKeys {
        private String liftoffAppId;
        private String mintegralAppId;
        private String mintegralAppKey;

        public String getLiftoffAppId() {
            return liftoffAppId;
        }

        public String getMintegralAppId() {
            return mintegralAppId;
        }

        public String getMintegralAppKey() {
            return mintegralAppKey;
        }
    }

    /**
     * Wraps the provider list for the frequency rules. getProviders returns the stored list
     * itself, or null if none was parsed.
     */
    public static class FrequencyConfig {
        private List<AdProviderConfig> providers;

        public List<AdProviderConfig> getProviders() {
            return providers;
        }
    }
}
