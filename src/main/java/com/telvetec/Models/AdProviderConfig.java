package com.telvetec.Models;

/**
 * One ad provider of the frequency config, as an AdFrequencyManager.AdProvider ordinal.
 */
public class AdProviderConfig {

    private int provider;

    public int getProvider() {
        return provider;
    }
}
