/* Stand-in for the base messenger's ThemeDescription: the theme editor's record of a themed view; nothing here reads it. */
package org.telegram.ui.ActionBar;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

public class ThemeDescription {
    public static final int FLAG_BACKGROUND = 1, s = 1 << 1, t = 1 << 2, u = 1 << 3, v = 1 << 4, FLAG_AB_ITEMSCOLOR = 1 << 5,
            FLAG_AB_TITLECOLOR = 1 << 6, FLAG_AB_SELECTORCOLOR = 1 << 7, B = 1 << 8, FLAG_SELECTOR = 1 << 9, D = 1 << 10,
            E = 1 << 11, FLAG_LISTGLOWCOLOR = 1 << 12, G = 1 << 13, U = 1 << 14, V = 1 << 15, R = 1 << 16, Q = 1 << 17,
            FLAG_CELLBACKGROUNDCOLOR = 1 << 18, FLAG_BACKGROUNDFILTER = 1 << 19;

    public interface ThemeDescriptionDelegate {
        void onThemeChanged();
    }

    /**
     * Both constructors drop their arguments, whereas the messenger's ThemeDescription keeps them
     * for recolouring views.
     */
    public ThemeDescription(View view, int flags, Class[] classes, Paint paint, Drawable[] drawables, ThemeDescriptionDelegate delegate, int key) {
    }

    public ThemeDescription(View view, int flags, Class[] classes, String[] fields, Paint[] paints, Drawable[] drawables, ThemeDescriptionDelegate delegate, int key) {
    }
}
