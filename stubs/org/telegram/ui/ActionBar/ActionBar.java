/* Stand-in for the base messenger's ActionBar: back button, title and menu, with the item-click callback. */
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;

public class ActionBar extends FrameLayout {

    public static class ActionBarMenuOnItemClick {
        public void onItemClick(int id) {
        }
    }

    private final ImageView backButtonImageView;
    private final TextView titleTextView;
    private ActionBarMenu menu;
    private ActionBarMenuOnItemClick actionBarMenuOnItemClick;
    private boolean addToContainer = true;
    private boolean occupyStatusBar;

    public ActionBar(Context context) {
        super(context);
        setBackgroundColor(Theme.getColor(Theme.key_actionBarDefault));
        backButtonImageView = new ImageView(context);
        backButtonImageView.setScaleType(ImageView.ScaleType.CENTER);
        backButtonImageView.setVisibility(GONE);
        backButtonImageView.setOnClickListener(v -> onItemClick(-1));
        addView(backButtonImageView, new LayoutParams(AndroidUtilities.dp(54), getCurrentActionBarHeight(), Gravity.START | Gravity.TOP));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Theme.getColor(Theme.key_actionBarDefaultTitle));
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleTextView.setSingleLine(true);
        titleTextView.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, getCurrentActionBarHeight(), Gravity.START | Gravity.TOP);
        params.leftMargin = AndroidUtilities.dp(72);
        addView(titleTextView, params);
    }

    public static int getCurrentActionBarHeight() {
        return AndroidUtilities.dp(56);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getCurrentActionBarHeight() + (occupyStatusBar ? AndroidUtilities.statusBarHeight : 0);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    void onItemClick(int id) {
        if (actionBarMenuOnItemClick != null) {
            actionBarMenuOnItemClick.onItemClick(id);
        }
    }

    public void setActionBarMenuOnItemClick(ActionBarMenuOnItemClick listener) {
        actionBarMenuOnItemClick = listener;
    }

    public void setTitle(CharSequence title) {
        titleTextView.setText(title);
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public void setBackButtonImage(int resource) {
        backButtonImageView.setImageResource(resource);
        backButtonImageView.setVisibility(VISIBLE);
    }

    public void setBackButtonDrawable(Drawable drawable) {
        backButtonImageView.setImageDrawable(drawable);
        backButtonImageView.setVisibility(VISIBLE);
    }

    /** Sets the bar's background colour. */
    public void setBarColor(int color, boolean actionMode) {
        if (!actionMode) {
            setBackgroundColor(color);
        }
    }

    /** Sets the colour of the back button and the menu icons. */
    public void setItemsColor(int color, boolean actionMode) {
        // In this stub the colour reaches only the back button and the title text, and menu items
        // keep theirs; with actionMode true the call does nothing, as this stub has no action
        // mode.
        if (!actionMode) {
            backButtonImageView.setColorFilter(color);
            titleTextView.setTextColor(color);
        }
    }

    public void setCastShadows(boolean value) {
        setElevation(value ? AndroidUtilities.dp(2) : 0);
    }

    public ActionBarMenu createMenu() {
        if (menu == null) {
            menu = new ActionBarMenu(getContext(), this);
            addView(menu, new LayoutParams(LayoutParams.WRAP_CONTENT, getCurrentActionBarHeight(), Gravity.END | Gravity.TOP));
        }
        return menu;
    }

    /**
     * The flag is dropped here, while the messenger's own bar keeps it to decide whether an
     * overlay title may take the title's place.
     */
    public void setAllowOverlayTitle(boolean value) {
    }

    public void setAddToContainer(boolean value) {
        addToContainer = value;
    }

    public boolean shouldAddToContainer() {
        return addToContainer;
    }

    public void setOccupyStatusBar(boolean value) {
        occupyStatusBar = value;
        setPadding(0, value ? AndroidUtilities.statusBarHeight : 0, 0, 0);
    }

    public boolean getOccupyStatusBar() {
        return occupyStatusBar;
    }
}
