/* Stand-in for the base messenger's ActionBarMenuItem: an icon button of the bar's menu; a search item opens a search field over the bar's title. */
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.telegram.messenger.AndroidUtilities;

public class ActionBarMenuItem extends FrameLayout {

    public static class ActionBarMenuItemSearchListener {
        /** The search field closed. */
        public void onSearchCollapse() {
        }

        /** The search field opened. */
        public void onSearchExpand() {
        }

        /** The search was submitted from the keyboard. */
        public void onSearchPressed(EditText editText) {
        }

        /** The search text changed. */
        public void onTextChanged(EditText editText) {
        }
    }

    protected final ActionBarMenu parentMenu;
    protected final ImageView iconView;
    private boolean isSearchField;
    private EditText searchField;
    private ActionBarMenuItemSearchListener listener;

    public ActionBarMenuItem(Context context, ActionBarMenu menu, int icon) {
        super(context);
        parentMenu = menu;
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER);
        if (icon != 0) {
            iconView.setImageResource(icon);
        }
        addView(iconView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Makes a tap on this item open or close its search field. */
    public ActionBarMenuItem setIsSearchField(boolean value) {
        isSearchField = value;
        if (value) {
            setOnClickListener(v -> openSearchField(searchField == null || searchField.getParent() == null));
        }
        return this;
    }

    public ActionBarMenuItem setSearchListener(ActionBarMenuItemSearchListener searchListener) {
        listener = searchListener;
        return this;
    }

    public EditText getSearchField() {
        if (searchField == null) {
            searchField = new EditText(getContext());
            searchField.setSingleLine(true);
            searchField.setTextColor(0xffffffff);
            searchField.setHintTextColor(0x88ffffff);
            searchField.setBackground(null);
            searchField.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (listener != null) {
                        listener.onTextChanged(searchField);
                    }
                }
            });
            searchField.setOnEditorActionListener((v, actionId, event) -> {
                if (listener != null) {
                    listener.onSearchPressed(searchField);
                }
                return true;
            });
        }
        return searchField;
    }

    /** Opens (true) or closes (false) the search field over the bar's title. */
    public void openSearchField(boolean open) {
        if (!isSearchField) {
            return;
        }
        ActionBar actionBar = parentMenu.parentActionBar;
        EditText field = getSearchField();
        boolean isOpen = field.getParent() != null;
        if (open == isOpen) {
            return;
        }
        if (open) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, ActionBar.getCurrentActionBarHeight(), Gravity.TOP);
            params.leftMargin = AndroidUtilities.dp(72);
            params.rightMargin = AndroidUtilities.dp(56) * parentMenu.getChildCount();
            actionBar.addView(field, params);
            actionBar.getTitleTextView().setVisibility(INVISIBLE);
            field.requestFocus();
            if (listener != null) {
                listener.onSearchExpand();
            }
        } else {
            field.setText("");
            actionBar.removeView(field);
            actionBar.getTitleTextView().setVisibility(VISIBLE);
            if (listener != null) {
                listener.onSearchCollapse();
            }
        }
    }
}
