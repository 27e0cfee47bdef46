/*
 * Gson-mapped layout of a screen: tab and slider item lists, reading direction, a background color
 * and slider settings.
 */
package app.feed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.telegram.ui.Components.PlaceholderColors;

public class ScreenLayout {
    @SerializedName(value = "tab_list")
    private ArrayList<FeedItem> tabList;
    @SerializedName(value = "slider_list")
    private ArrayList<FeedItem> sliderList;
    /**
     * Read from the key isRTL; false when absent.
     */
    @SerializedName(value = "isRTL")
    private boolean rtl;
    @SerializedName(value = "color")
    private long color = -1;
    @SerializedName(value = "slider_animation")
    private int sliderAnimation;
    /**
     * 0 when aspect_ratio is absent from the JSON.
     */
    @SerializedName(value = "aspect_ratio")
    private float aspectRatio;

    public int getSliderAnimation() {
        return sliderAnimation;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    // -1 means no color was set; a default color is used then.
    public long getColor() {
        // An absent color is replaced here, unlike FeedItem, which also exposes the raw value.
        return color == -1 ? PlaceholderColors.forId(5L, null) : color;
    }

    public ArrayList<FeedItem> getSliderList() {
        return sliderList;
    }

    public ArrayList<FeedItem> getTabList() {
        return tabList;
    }

    public boolean isRtl() {
        return rtl;
    }
}
