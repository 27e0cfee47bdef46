package com.telvetec.Models;

/**
 * One file of a house ad.
 */
public class AdAsset {

    private String url;

    public String getUrl() {
        return url;
    }
}
