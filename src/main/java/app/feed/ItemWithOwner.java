/*
 * Token-based request body that adds an owner id, serialized by Gson under the key id.
 */
package app.feed;

import com.google.gson.annotations.SerializedName;
import com.telvetec.Models.AuthToken;

public class ItemWithOwner extends AuthToken {
    @SerializedName(value = "id")
    private long ownerId;

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

}
