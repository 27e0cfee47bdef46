/* Stand-in for the base messenger's Theme: colours by key from one light palette. */
package org.telegram.ui.ActionBar;

import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextPaint;
import android.util.SparseIntArray;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;

public class Theme {
    private static final SparseIntArray colors = new SparseIntArray();
    private static int lastKey;

    private static int key(int color) {
        colors.put(++lastKey, color);
        return lastKey;
    }

    public static final int key_windowBackgroundWhite = key(0xffffffff);
    public static final int key_windowBackgroundWhiteBlackText = key(0xff222222);
    public static final int key_actionBarDefault = key(0xff527da3);
    public static final int key_actionBarDefaultIcon = key(0xffffffff);
    public static final int key_actionBarDefaultTitle = key(0xffffffff);
    public static final int key_actionBarDefaultSelector = key(0x33ffffff);
    public static final int key_windowBackgroundGray = key(0xfff0f0f0);
    public static final int key_windowBackgroundGrayShadow = key(0xffe6e6e6);
    public static final int key_windowBackgroundWhiteBlueHeader = key(0xff3a8ccf);
    public static final int key_windowBackgroundWhiteGrayText2 = key(0xff8a8a8a);
    public static final int key_windowBackgroundWhiteValueText = key(0xff3a8ccf);
    public static final int key_listSelector = key(0x0f000000);
    public static final int key_divider = key(0xffd9d9d9);
    public static final int key_switchTrack = key(0xffa0a8ad);
    public static final int key_switchTrackChecked = key(0xff52ade9);
    public static final int y8 = key(0xffffffff);
    public static final int z8 = key(0x88ffffff);

    public static final int key_screenBackground = key(0xffffffff);
    public static final int key_emptyBackground = key(0xffffffff);
    public static final int key_grayText = key(0xff8a8a8a);
    public static final int key_timeText = key(0xff8a8a8a);
    public static final int key_titleText = key(0xff222222);
    public static final int key_listProgress = key(0xff4991cc);
    public static final int key_emptyText = key(0xff959595);
    public static final int b7 = key(0xffdedede);
    public static final int f7 = key(0xff4991cc);
    public static final int h7 = key(0xffffffff);
    public static final int key_listGlow = key(0xfff5f6f7);
    public static final int key_headerBackground = key(0xff527da3);
    public static final int key_actionModeIcon = key(0xff737373);
    public static final int key_headerSelector = key(0x33ffffff);
    public static final int A8 = key(0xffffffff);
    public static final int C8 = key(0xff527da3);
    public static final int key_searchIcon = key(0xffffffff);
    public static final int K9 = key(0xff4991cc);
    public static final int L9 = key(0xff3e7fb9);
    public static final int P7 = key(0xff222222);
    public static final int p7 = key(0xffffffff);
    public static final int q7 = key(0xff222222);
    public static final int r7 = key(0xffffffff);
    public static final int key_playerButton = key(0xff4991cc);
    public static final int key_playerCloseButton = key(0xff8a8a8a);
    public static final int u7 = key(0xfff2f2f2);
    public static final int w7 = key(0xff222222);
    public static final int key_pillHighlight = key(0xff4991cc);
    public static final int key_viewerText = key(0xff8a8a8a);
    public static final int key_nameText = key(0xff222222);
    public static final int key_subtitleText = key(0xff3a8e26);
    public static final int W8 = key(0xff33a8e6);
    public static final int key_decorIcon = key(0xffc5c5c5);
    public static final int key_descriptionText = key(0xff8f8f8f);
    public static final int key_linkText = key(0xff4991cc);
    public static final int key_itemTitleText = key(0xffffffff);
    public static final int key_overlay = key(0xfff7f7f7);
    public static final int key_rowBackground = key(0xfff2f2f2);
    public static final int key_loadingProgress = key(0xff4991cc);

    public static final TextPaint[] titlePaints = {new TextPaint(Paint.ANTI_ALIAS_FLAG), new TextPaint(Paint.ANTI_ALIAS_FLAG)};
    public static final TextPaint[] subtitlePaints = {new TextPaint(Paint.ANTI_ALIAS_FLAG), new TextPaint(Paint.ANTI_ALIAS_FLAG)};
    public static final TextPaint[] descriptionPaints = {new TextPaint(Paint.ANTI_ALIAS_FLAG), new TextPaint(Paint.ANTI_ALIAS_FLAG)};
    public static final TextPaint[] footerPaints = {new TextPaint(Paint.ANTI_ALIAS_FLAG), new TextPaint(Paint.ANTI_ALIAS_FLAG)};
    public static final Paint pillPaintHighlight = new Paint(Paint.ANTI_ALIAS_FLAG);
    public static final Paint L0 = new Paint(Paint.ANTI_ALIAS_FLAG);
    public static final Paint ctaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public static final Paint backgroundPaint = new Paint();
    public static final Paint overlayPaint = new Paint();
    public static final Drawable Z0 = new ColorDrawable(0);
    public static final Drawable decorIcon = new ColorDrawable(0);
    public static final Paint dividerPaint = new Paint();

    static {
        dividerPaint.setColor(getColor(key_divider));
    }

    /**
     * Colours come from one palette that is filled once, as the key constants load, so a key never
     * changes colour at runtime, and an unknown key gives opaque black. The messenger's Theme
     * switches between palettes instead.
     */
    public static int getColor(int key) {
        return colors.get(key, 0xff000000);
    }

    /** Reloads the theme's text paints with the app font chosen in the settings. */
    public static void reloadTextPaintFonts() {
        for (TextPaint[] paints : new TextPaint[][]{titlePaints, subtitlePaints, descriptionPaints, footerPaints}) {
            for (TextPaint paint : paints) {
                paint.setTypeface(AndroidUtilities.typeface);
            }
        }
    }

    /** A round-cornered translucent plate behind a spinner. */
    public static Drawable createRoundPlateDrawable(int radius, View view, View container) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(0x33000000);
        return drawable;
    }

    public static Drawable createSimpleSelectorCircleDrawable(int size, int color, int pressedColor) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, circle(size, pressedColor));
        drawable.addState(new int[0], circle(size, color));
        return drawable;
    }

    private static Drawable circle(int size, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setSize(size, size);
        drawable.setColor(color);
        return drawable;
    }
}
