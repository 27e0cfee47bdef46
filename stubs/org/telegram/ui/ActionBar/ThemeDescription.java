/* Stand-in for the base messenger's ThemeDescription: the theme editor's record of a themed view; nothing here reads it. */
package org.telegram.ui.ActionBar;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

public class ThemeDescription {
    public interface ThemeDescriptionDelegate {
        void b();
    }

    public ThemeDescription(View view, int flags, Class[] classes, Paint paint, Drawable[] drawables, ThemeDescriptionDelegate delegate, int key) {
    }

    public ThemeDescription(View view, int flags, Class[] classes, String[] fields, Paint[] paints, Drawable[] drawables, ThemeDescriptionDelegate delegate, int key) {
    }
}
