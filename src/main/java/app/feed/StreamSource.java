/*
 * Gson-mapped stream source: an item id with the stream link and link type for it.
 */
package app.feed;

import com.google.gson.annotations.SerializedName;

public class StreamSource {

    /**
     * 0 when item_id is absent from the JSON.
     */
    @SerializedName(value = "item_id")
    private int itemId;

    @SerializedName(value = "stream_link")
    private String streamLink;

    @SerializedName(value = "link_type")
    private String linkType;

    public int getItemId() {
        return itemId;
    }

    public String getStreamLink() {
        return streamLink;
    }

    public String getLinkType() {
        return linkType;
    }
}
