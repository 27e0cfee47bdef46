/*
 * Token-based request body that adds a search term and a parent id, both set through setters
 * before Gson serializes it.
 */
package app.feed;

import com.google.gson.annotations.SerializedName;
import com.telvetec.Models.AuthToken;

public class SearchQuery extends AuthToken {
    @SerializedName(value = "term")
    private String term;
    @SerializedName(value = "parent_id")
    private long parentId;

    public void setTerm(String term) {
        this.term = term;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }
}
