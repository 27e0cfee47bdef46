package com.telvetec.Models;

/**
 * The ad server's address and this app's id there, stored as JSON under "AdBozorConfig".
 */
public class AdBozorConfig {

    private String baseUrl;
    private int appId;

    public String getBaseUrl() {
        return baseUrl;
    }

    public int getAppId() {
        return appId;
    }
}
