/*
 * Settings of one native-ad placement: network and unit, position, priority, close behaviour,
 * linked ads and request periods. Only loadedAt and loadCount have setters, so they are the only
 * fields that can change after the object is built; every other field is read-only here. The class
 * holds values only and checks none of them.
 */
package com.telvetec.Models;

import java.util.List;

/**
 * One native-ad placement: which network and unit, where it shows, and its request periods (-1 = none).
 */
public class AdPlacementConfig {

    private long configId;
    private int type;
    private int subtype;
    private int position;
    private int priority;
    private boolean closeAfterClick;
    private boolean closeAfterCloseApp;
    private List<Long> linkedAdIds;
    /**
     * Unlike the fields above, this and loadCount have setters, so they hold state that can change
     * after the config is built.
     */
    private long loadedAt;
    private int loadCount;
    /**
     * adUnits and placementId are plain strings; no parsing or checks are done here.
     */
    private String adUnits;
    private String placementId;
    private int maxLoad;
    private long requestShowPeriod;
    private long requestClickPeriod;
    private long requestClosePeriod;
    private long requestRequestPeriod;

    public long getConfigId() {
        return configId;
    }

    public int getType() {
        return type;
    }

    public int getSubtype() {
        return subtype;
    }

    public int getPosition() {
        return position;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isCloseAfterClick() {
        return closeAfterClick;
    }

    public boolean isCloseAfterCloseApp() {
        return closeAfterCloseApp;
    }

    public List<Long> getLinkedAdIds() {
        return linkedAdIds;
    }

    public long getLoadedAt() {
        return loadedAt;
    }

    public void setLoadedAt(long loadedAt) {
        this.loadedAt = loadedAt;
    }

    public int getLoadCount() {
        return loadCount;
    }

    public void setLoadCount(int loadCount) {
        this.loadCount = loadCount;
    }

    public String getAdUnits() {
        return adUnits;
    }

    public String getPlacementId() {
        return placementId;
    }

    public int getMaxLoad() {
        return maxLoad;
    }

    public long getRequestShowPeriod() {
        return requestShowPeriod;
    }

    public long getRequestClickPeriod() {
        return requestClickPeriod;
    }

    public long getRequestClosePeriod() {
        return requestClosePeriod;
    }

    public long getRequestRequestPeriod() {
        return requestRequestPeriod;
    }
}
