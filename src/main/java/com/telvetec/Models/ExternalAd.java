/*
 * A house ad as stored in FULL_SCREEN_AD, with the fields of BannerAdItem and ActionPromoAd beside
 * its own. FullScreenAdDao binds and reads each field except cards, which is filled lazily: when
 * the DAO attaches the ad it calls setDaoSession, which loads the AD_CARD rows whose TIMESTAMP
 * equals this ad's timestamp.
 */
package com.telvetec.Models;

import java.util.List;

/**
 * A full-screen house ad from a push message, stored by FullScreenAdDao. Its cards are kept by MessageCache
 * under the ad's timestamp.
 */
public class ExternalAd extends BannerAdItem {

    /**
     * A primitive key, so it is never null; FullScreenAdDao therefore treats every ad as already
     * keyed, id 0 included.
     */
    private long id;
    /**
     * Also the link to the cards: changing it after they are loaded leaves the old cards in place.
     */
    private long timestamp;
    private long expireTime;
    private boolean alwaysShow;
    private String frequencyKey;
    private boolean force;
    private long lastShowTime;
    private long showInterval;
    private String trackingUrl;
    private int variation;
    private int remainingShows;
    /**
     * Null until setDaoSession runs; then a list, possibly empty, that stays as loaded.
     */
    private List<AdCard> cards;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public boolean isAlwaysShow() {
        return alwaysShow;
    }

    public void setAlwaysShow(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
    }

    public String getFrequencyKey() {
        return frequencyKey;
    }

    public void setFrequencyKey(String frequencyKey) {
        this.frequencyKey = frequencyKey;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public long getLastShowTime() {
        return lastShowTime;
    }

    public void setLastShowTime(long lastShowTime) {
        this.lastShowTime = lastShowTime;
    }

    public long getShowInterval() {
        return showInterval;
    }

    public void setShowInterval(long showInterval) {
        this.showInterval = showInterval;
    }

    public String getTrackingUrl() {
        return trackingUrl;
    }

    public void setTrackingUrl(String trackingUrl) {
        this.trackingUrl = trackingUrl;
    }

    public int getVariation() {
        return variation;
    }

    public void setVariation(int variation) {
        this.variation = variation;
    }

    public int getRemainingShows() {
        return remainingShows;
    }

    public void setRemainingShows(int remainingShows) {
        this.remainingShows = remainingShows;
    }

    public List<AdCard> getCards() {
        return cards;
    }

    /**
     * Called by the DAO when the ad is read or stored; an ad without cards gets the stored ones.
     */
    public void setDaoSession(DaoSession daoSession) {
        // The null check makes the query run once per object: a second attach keeps the loaded
        // list, even if cards were added to AD_CARD since.
        if (cards == null) {
            cards = daoSession.getAdCardDao().queryBuilder().where(AdCardDao.Properties.Timestamp.eq(timestamp)).list();
        }
    }
}
