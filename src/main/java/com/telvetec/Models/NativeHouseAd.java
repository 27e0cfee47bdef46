/*
 * Holds the data for one native house ad and extends ActionPromoAd. Most fields are read-only and
 * come from parsing. Only clickUrl, firstShownTime and remainingCount have setters, so only these
 * can change after the object is built.
 */
package com.telvetec.Models;

/**
 * A native house ad from the ad server, shown in the chat list or a chat.
 */
public class NativeHouseAd extends ActionPromoAd {

    private String id;
    private int type;
    private int priority;
    /**
     * forceShow and priority are only stored here. Nothing in this class compares or ranks ads by
     * them.
     */
    private boolean forceShow;
    private String frequencyKey;
    private String clickUrl;
    private long expiryTime;
    private long maxDuration;
    private long chatDuration;
    /**
     * Stays 0 until setFirstShownTime is called, because a long field defaults to 0.
     */
    private long firstShownTime;
    /**
     * Defaults to 0. setRemainingCount stores any int as given, including zero or negative values.
     */
    private int remainingCount;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getPriority() {
        return priority;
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

    public long getMaxDuration() {
        return maxDuration;
    }

    public long getChatDuration() {
        return chatDuration;
    }

    public long getFirstShownTime() {
        return firstShownTime;
    }

    public void setFirstShownTime(long firstShownTime) {
        this.firstShownTime = firstShownTime;
    }

    public int getRemainingCount() {
        return remainingCount;
    }

    public void setRemainingCount(int remainingCount) {
        this.remainingCount = remainingCount;
    }
}
