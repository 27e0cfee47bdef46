package adfeed;

import com.telvetec.Models.BannerAdItem;

/**
 * One item of the story feed; a full-screen ad item holds either a house ad or an SDK native ad.
 */
public class AdFeedItem {
    public BannerAdItem fullScreenAd;
    public ads.nativead.AdItem nativeAd;
}
