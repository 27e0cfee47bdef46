/*
 * Full-screen house ad as the ad server returns it in AdServerResponse, with the images and tap
 * action of BannerAdItem. Unlike ExternalAd, its id is text and it has no stored row or cards
 * here.
 */
package com.telvetec.Models;

import java.util.List;

/**
 * A full-screen house ad from the ad server.
 */
public class AdItem extends BannerAdItem {

    private String id;
    private List<AdAsset> assets;
    private boolean forceShow;
    private String frequencyKey;
    private String clickUrl;
    private long expiryTime;
    /**
     * Together with clickUrl and remaining, one of the few fields with a setter, so it can change
     * after the ad is received; the other fields of this class are read-only here.
     */
    private long lastShownTime;
    private long showInterval;
    private int variation;
    private int remaining;

    public String getId() {
        return id;
    }

    public List<AdAsset> getAssets() {
        return assets;
    }

    public boolean isForceShow() {
        return forceShow;
    }

    public String getFrequencyKey() {
        return frequencyKey;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public long getExpiryTime() {
        return expiryTime;
    }

    public long getLastShownTime() {
        return lastShownTime;
    }

    public void setLastShownTime(long lastShownTime) {
        this.lastShownTime = lastShownTime;
    }

    public long getShowInterval() {
        return showInterval;
    }

    public int getVariation() {
        return variation;
    }

    public int getRemaining() {
        return remaining;
    }

    public void setRemaining(int remaining) {
        this.remaining = remaining;
    }
}
