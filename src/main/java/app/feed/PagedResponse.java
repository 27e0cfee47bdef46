/*
 * Gson-mapped page of feed results with a next-page reference, a column count and a type that
 * selects an ItemType.
 */
package app.feed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import app.model.ItemType;

public class PagedResponse {
    @SerializedName(value = "count")
    private int count;
    @SerializedName(value = "next")
    private String next;
    @SerializedName(value = "previous")
    private String previous;
    @SerializedName(value = "results")
    private ArrayList<FeedItem> results;
    @SerializedName(value = "type")
    private int type;
    @SerializedName(value = "columns")
    private int columns;

    public PagedResponse() {
    }

    public int getColumns() {
        return columns;
    }

    public String getNext() {
        return next;
    }

    public ArrayList<FeedItem> getResults() {
        return results;
    }

    /**
     * type indexes ItemType.values(), so 0 is the first constant and an out-of-range value throws
     * ArrayIndexOutOfBoundsException.
     */
    public ItemType getType() {
        return ItemType.values()[type];
    }
}
