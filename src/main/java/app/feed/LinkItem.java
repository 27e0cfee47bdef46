/*
 * Gson-mapped holder of one link string used by feed items.
 */
package app.feed;

import com.google.gson.annotations.SerializedName;

public class LinkItem {

    @SerializedName(value = "link")
    private String link;

    public String getLink() {
        return link;
    }
}
