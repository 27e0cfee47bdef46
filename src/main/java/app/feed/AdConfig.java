/*
 * Gson-mapped ad settings holding an id and a banner flag.
 */
package app.feed;

import com.google.gson.annotations.SerializedName;

public class AdConfig {
    @SerializedName("ad_id")
    private int adId;

    @SerializedName("show_banner")
    private boolean showBanner;

    public AdConfig() {
    }
}
