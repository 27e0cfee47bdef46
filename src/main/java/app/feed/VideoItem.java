/*
 * Gson-mapped video entry; FeedItem.openItem hands its link type, stream link and thumbnail to the
 * feed player.
 */
package app.feed;

import com.google.gson.annotations.SerializedName;

public class VideoItem {

    @SerializedName(value = "provider_logo")
    private String providerLogo;

    @SerializedName(value = "thumbnail")
    private String thumbnail;

    /**
     * Width and height are kept as strings here, unlike the integer width and height of FeedItem.
     */
    @SerializedName(value = "width")
    private String width;

    @SerializedName(value = "height")
    private String height;

    /**
     * A long read straight from duration; no unit conversion is applied here.
     */
    @SerializedName(value = "duration")
    private long duration;

    /**
     * Read from the key isVR; false when absent.
     */
    @SerializedName(value = "isVR")
    private boolean vr;

    @SerializedName(value = "provider_description")
    private String providerDescription;

    @SerializedName(value = "stream_link")
    private String streamLink;

    @SerializedName(value = "link_type")
    private String linkType;

    @SerializedName(value = "viewer_count")
    private int viewerCount;

    /**
     * 0 when timestamp_value is absent from the JSON.
     */
    @SerializedName(value = "timestamp_value")
    private long timestampValue;

    public long getDuration() {
        return duration;
    }

    public String getLinkType() {
        return linkType;
    }

    public String getProviderDescription() {
        return providerDescription;
    }

    public String getStreamLink() {
        return streamLink;
    }

    public String getThumbnail() {
        return thumbnail;
    }
    public long getTimestampValue() {
        return timestampValue;
    }

    public int getViewerCount() {
        return viewerCount;
    }


}
