/*
 * Gson-mapped live stream entry; FeedItem.openItem passes its stream link, link type and thumbnail
 * to the feed player when the item has no link.
 */
package app.feed;

import com.google.gson.annotations.SerializedName;

public class LiveItem {
    @SerializedName(value = "audio_only")
    private boolean audioOnly;
    /**
     * Viewer count read from online_viewers; 0 when the key is absent.
     */
    @SerializedName(value = "online_viewers")
    private int onlineViewers;
    @SerializedName(value = "provider_logo")
    private String providerLogo;
    @SerializedName(value = "thumbnail")
    private String thumbnail;
    @SerializedName(value = "provider_description")
    private String providerDescription;
    @SerializedName(value = "stream_link")
    private String streamLink;
    @SerializedName(value = "link_type")
    private String linkType;

    public String getLinkType() {
        return linkType;
    }

    public int getOnlineViewers() {
        return onlineViewers;
    }

    public String getStreamLink() {
        return streamLink;
    }

    public String getThumbnail() {
        return thumbnail;
    }


}
