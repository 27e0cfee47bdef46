/*
 * Gson-mapped settings for a text banner: its text, colors, height, font size, repeat count,
 * speed, direction and an item id.
 */
package app.feed;

import com.google.gson.annotations.SerializedName;

public class TickerBanner {
    /**
     * Fields absent from the JSON keep these initial values, since Gson creates the object through
     * its implicit no-argument constructor; for example a missing height stays 25.
     */
    @SerializedName(value = "text")
    private String text = "";

    @SerializedName(value = "color")
    private long backgroundColor = 0x99000000;

    @SerializedName(value = "text_color")
    private long textColor = 0xffffffff;

    @SerializedName(value = "height")
    private int height = 25;

    @SerializedName(value = "font_size")
    private int fontSize = 13;

    /**
     * Read from the key repeat.
     */
    @SerializedName(value = "repeat")
    private int repeatCount = 2;

    @SerializedName(value = "speed")
    private int speed = 30;

    @SerializedName(value = "rtl")
    private boolean rtl;

    /**
     * 0 when item_id is absent.
     */
    @SerializedName(value = "item_id")
    private int itemId;

    public long getBackgroundColor() {
        return backgroundColor;
    }

    public int getFontSize() {
        return fontSize;
    }

    public int getHeight() {
        return height;
    }

    public int getItemId() {
        return itemId;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public int getSpeed() {
        return speed;
    }

    public String getText() {
        return text;
    }

    public long getTextColor() {
        return textColor;
    }

    public boolean isRtl() {
        return rtl;
    }
}
