/*
 * Builds a track row: a 36dp mark at the start, a column with the title over an author and genre
 * line, and the time pinned to the end. The static text helper is shared with the sibling cells,
 * so it sets the text style for all of them.
 */
package app.cells;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

/**
 * A track row: a round mark, the title, the author and the genre under it and the time at the end.
 */
public class VodListCell extends FrameLayout {
    protected final TextView titleTextView;
    protected final TextView genreTextView;
    protected final TextView authorTextView;
    protected final TextView timeTextView;
    protected final View checkBox;

    public VodListCell(Context context) {
        super(context);
        setPadding(AndroidUtilities.dp(12), AndroidUtilities.dp(8), AndroidUtilities.dp(12), AndroidUtilities.dp(8));
        checkBox = new View(context);
        // A 36dp square, vertically centered at the start edge.
        addView(checkBox, LayoutHelper.createFrame(36, 36, Gravity.START | Gravity.CENTER_VERTICAL));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        titleTextView = text(context, 16, Theme.key_titleText);
        texts.addView(titleTextView);
        LinearLayout second = new LinearLayout(context);
        authorTextView = text(context, 13, Theme.key_grayText);
        second.addView(authorTextView);
        genreTextView = text(context, 13, Theme.key_grayText);
        // Six dp of left margin keeps the genre apart from the author on the shared line.
        second.addView(genreTextView, LayoutHelper.createLinear(-2, -2, 0, 6, 0, 0, 0));
        texts.addView(second);
        // The 48dp left margin clears the 36dp mark with a 12dp gap, and the 56dp right margin
        // leaves room for the time label at the end.
        addView(texts, LayoutHelper.createFrame(-1, -2, Gravity.START | Gravity.CENTER_VERTICAL, 48, 0, 56, 0));
        timeTextView = text(context, 13, Theme.key_timeText);
        addView(timeTextView, LayoutHelper.createFrame(-2, -2, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    /**
     * Makes a label at the given dp size with its color read from the theme key once, so an
     * existing label keeps that color until it is set again. Single-line mode keeps long text from
     * growing the row's height.
     */
    static TextView text(Context context, int sizeDp, int colorKey) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        view.setTextColor(Theme.getColor(colorKey));
        view.setSingleLine(true);
        return view;
    }
}
