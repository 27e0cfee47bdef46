package com.telvetec.Models;

/**
 * One app-open ad rule: the network (an AppOpenManager.AdNetwork ordinal), launch mode and unit id.
 */
public class AppOpenAdRule {

    private int network;
    private int launchMode;
    private String adUnitId;

    public int getNetwork() {
        return network;
    }

    public int getLaunchMode() {
        return launchMode;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
