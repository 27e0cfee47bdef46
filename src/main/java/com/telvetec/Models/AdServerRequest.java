package com.telvetec.Models;

/**
 * The ad-server request: who asks, from which app, and whether stories are on.
 */
public class AdServerRequest {

    private long userId;
    private String deviceToken;
    private int appId;
    private boolean storiesEnabled;

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setStoriesEnabled(boolean storiesEnabled) {
        this.storiesEnabled = storiesEnabled;
    }
}
