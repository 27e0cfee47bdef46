package com.telvetec.Models;

import java.util.ArrayList;

/**
 * The app-open ad rules and when an app-open ad last showed.
 */
public class AppOpenAdConfig {

    private ArrayList<AppOpenAdRule> appOpenRules;
    private long lastOpenTime;
    private long showPeriod;

    public ArrayList<AppOpenAdRule> getAppOpenRules() {
        return appOpenRules;
    }

    public long getLastOpenTime() {
        return lastOpenTime;
    }

    public void setLastOpenTime(long lastOpenTime) {
        this.lastOpenTime = lastOpenTime;
    }

    public long getShowPeriod() {
        return showPeriod;
    }
}
