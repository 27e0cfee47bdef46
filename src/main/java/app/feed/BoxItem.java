/*
 * Gson-mapped box with a more-link text and a list of top feed items.
 */
package app.feed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BoxItem {
    /**
     * Null when more_text is absent.
     */
    @SerializedName("more_text")
    private String moreText;
    @SerializedName("top_items")
    private ArrayList<FeedItem> topItems;

    public String getMoreText() {
        return moreText;
    }

    /**
     * It is null when top_items is absent.
     */
    public ArrayList<FeedItem> getTopItems() {
        return topItems;
    }
}
