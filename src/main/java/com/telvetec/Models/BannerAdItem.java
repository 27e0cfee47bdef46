/*
 * Holds the image fields that AdItem and ExternalAd share, between ActionPromoAd's tap action and
 * their own fields. FullScreenAdDao stores them as TYPE, LOGO_URL, LOGO_HASH, IMAGE_URL and
 * BACKGROUND_URL.
 */
package com.telvetec.Models;

/**
 * Images shared by the full-screen house ads; the image hash and the tap action are inherited.
 */
public class BannerAdItem extends ActionPromoAd {

    /**
     * Stored as a NOT NULL integer, so an unset type is saved as 0.
     */
    private int type;
    private String logoUrl;
    private String logoHash;
    private String imageUrl;
    private String backgroundUrl;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getLogoHash() {
        return logoHash;
    }

    public void setLogoHash(String logoHash) {
        this.logoHash = logoHash;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }
}
