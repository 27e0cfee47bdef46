/* Stand-in for the base messenger's Theme: colours by key from one light palette. */
package org.telegram.ui.ActionBar;

import android.util.SparseIntArray;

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

    public static int getColor(int key) {
        return colors.get(key, 0xff000000);
    }
}
