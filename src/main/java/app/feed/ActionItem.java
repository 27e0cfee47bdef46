/*
 * Gson-mapped action entry holding url and action strings; only the action has a getter.
 */
package app.feed;

import com.google.gson.annotations.SerializedName;

public class ActionItem {
    @SerializedName(value = "url")
    private String url;
    @SerializedName(value = "action")
    private String action;

    public String getAction() {
        return action;
    }

}
