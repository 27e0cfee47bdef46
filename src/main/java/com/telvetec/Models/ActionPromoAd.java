/*
 * Plain holder of a house ad's tap-action settings; it adds no logic to PromoAd. FullScreenAdDao
 * stores these fields of an ExternalAd as the columns SUBTYPE, INTENT_URL, PACKAGE_NAME,
 * SMS_NUMBER, SMS_BODY, TRACKING_URLS and POPUP_ID, and reads them back through the setters.
 */
package com.telvetec.Models;

/**
 * What a house ad does when tapped, by subtype: open a link or app, send an SMS or request a popup.
 */
public class ActionPromoAd extends PromoAd {

    /**
     * Chooses which of the fields below apply; it is stored as a NOT NULL integer, so an unset
     * subtype is saved as 0.
     */
    private int subtype;
    private String intentUrl;
    private String packageName;
    private String smsNumber;
    private String smsBody;
    /**
     * One string as received; nothing here splits it into separate URLs.
     */
    private String trackingUrls;
    private int popupId;

    public int getSubtype() {
        return subtype;
    }

    public void setSubtype(int subtype) {
        this.subtype = subtype;
    }

    public String getIntentUrl() {
        return intentUrl;
    }

    public void setIntentUrl(String intentUrl) {
        this.intentUrl = intentUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getSmsNumber() {
        return smsNumber;
    }

    public void setSmsNumber(String smsNumber) {
        this.smsNumber = smsNumber;
    }

    public String getSmsBody() {
        return smsBody;
    }

    public void setSmsBody(String smsBody) {
        this.smsBody = smsBody;
    }

    public String getTrackingUrls() {
        return trackingUrls;
    }

    public void setTrackingUrls(String trackingUrls) {
        this.trackingUrls = trackingUrls;
    }

    public int getPopupId() {
        return popupId;
    }

    public void setPopupId(int popupId) {
        this.popupId = popupId;
    }
}
