package com.telvetec.Models;

/**
 * Media of a promoted ad: a video and an image, each with its content hash.
 */
public class PromoAd {

    private String videoUrl;
    private String image;
    private String videoHash;
    private String imageHash;

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getImage() {
        return image;
    }

    public String getVideoHash() {
        return videoHash;
    }

    public String getImageHash() {
        return imageHash;
    }

    public void setImageHash(String imageHash) {
        this.imageHash = imageHash;
    }
}
