/*
 * A mutable holder for install-referrer data, with a getter and a setter for each field.
 */
package com.telvetec.Models;

/**
 * Install-referrer data; -1 marks an unset time.
 */
public class ReferrerInfo {

    private String referrerUrl;
    /**
     * A long field defaults to 0, not -1. A new instance therefore needs both times set to -1
     * explicitly before they read as unset.
     */
    private long installTime;
    private long referrerClickTime;

    public String getReferrerUrl() {
        return referrerUrl;
    }

    public void setReferrerUrl(String referrerUrl) {
        this.referrerUrl = referrerUrl;
    }

    public long getInstallTime() {
        return installTime;
    }

    public void setInstallTime(long installTime) {
        this.installTime = installTime;
    }

    public long getReferrerClickTime() {
        return referrerClickTime;
    }

    public void setReferrerClickTime(long referrerClickTime) {
        this.referrerClickTime = referrerClickTime;
    }
}
