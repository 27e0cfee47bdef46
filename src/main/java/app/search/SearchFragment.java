/*
 * Shows a list screen that reads its title, parent id, color, direction and search flags from the
 * fragment arguments in onFragmentCreate. createView then builds the action bar, an optional
 * search field, and a FrameLayout holding a VodListView with a FragmentContextView strip above it.
 * Search field callbacks keep the searching flag and the typed query current and pass search
 * requests to the list. As the list's FeedCallback, it presents the fragments the list asks for
 * and ignores scroll events.
 */
package app.search;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.ActionBarMenu;
import org.telegram.ui.ActionBar.ActionBarMenuItem;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeDescription;
import org.telegram.ui.Cells.LoadingCell;
import org.telegram.ui.Cells.h1_2;
import org.telegram.ui.Components.FragmentContextView;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.PlaceholderColors;

import app.callback.FeedCallback;
import vodcells.VodItemView;

public class SearchFragment extends BaseFragment implements FeedCallback {

    private String title;
    private long parentId;
    private long color;
    private boolean rtl;
    /**
     * Starts from the searching argument, is toggled by search expand and collapse, is passed to
     * the VodListView, and is read in onResume.
     */
    boolean searching;
    private boolean searchEnabled;
    private VodListView listView;
    private FragmentContextView contextView;
    private ActionBarMenuItem searchItem;
    private ActionBarMenuItem actionSearchItem;
    /**
     * Holds the latest typed text, which the separate search button uses. It starts empty, so
     * pressing that button before typing searches an empty string.
     */
    private String query = "";
    private int searchItemId = 1;
    /**
     * Both ids must differ from each other and from -1, which onItemClick reserves for the back
     * button.
     */
    private int actionSearchId = 2;

    public SearchFragment(Bundle args) {
        super(args);
    }

    @Override
    public boolean onFragmentCreate() {
        title = arguments.getString("title");
        // A missing chat_id becomes 0.
        parentId = arguments.getLong("chat_id", 0);
        color = arguments.getLong("color", -1);
        rtl = arguments.getBoolean("rtl", false);
        searching = arguments.getBoolean("searching", false);
        searchEnabled = arguments.getBoolean("search_enable", true);

        // -1 means no color was passed, so a caller cannot ask for -1 itself. In that case the
        // value comes from PlaceholderColors.forIndex(5).
        if (color == -1) color = PlaceholderColors.forIndex(5);

        return true;
    }

    @Override
    public void onFragmentDestroy() {
        // listView is only set in createView, so it is null if the view was never created.
        if (listView != null)
            listView.removeNotificationObserver();
        super.onFragmentDestroy();
    }

    @Override
    public void onScrolled(RecyclerView list, int dx, int dy) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reopen the search field if the fragment was started in search mode
        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // searchItem stays null when search_enable was false, and also before createView
                // has run.
                if (searchItem != null && searching) {
                    searchItem.openSearchField(true);
                }
            }
        }, 100);
    }

    @Override
    public ArrayList getThemeDescriptions() {
        // listView and actionBar are read when this method is called, so a list built before
        // createView holds null targets.
        ArrayList<ThemeDescription> themeDescriptions = new ArrayList<>();

        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.V, null, null, null, null, Theme.C8));
        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.U, null, null, null, null, Theme.A8));

        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.FLAG_BACKGROUND, null, null, null, null, Theme.key_headerBackground));
        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.FLAG_AB_SELECTORCOLOR, null, null, null, null, Theme.key_headerSelector));

        themeDescriptions.add(new ThemeDescription(listView, ThemeDescription.t, null, null, null, null, Theme.key_searchIcon));
        themeDescriptions.add(new ThemeDescription(listView, ThemeDescription.v, null, null, null, null, Theme.K9));
        themeDescriptions.add(new ThemeDescription(listView, ThemeDescription.v | ThemeDescription.G, null, null, null, null, Theme.L9));
        themeDescriptions.add(new ThemeDescription(listView, ThemeDescription.FLAG_BACKGROUND, null, null, null, null, Theme.key_screenBackground));

        themeDescriptions.add(new ThemeDescription(listView, ThemeDescription.FLAG_BACKGROUND, null, null, null, null, Theme.key_emptyBackground));
        themeDescriptions.add(new ThemeDescription(listView, ThemeDescription.FLAG_BACKGROUND, null, null, null, null, Theme.key_emptyBackground));

        themeDescriptions.add(new ThemeDescription(listView, ThemeDescription.FLAG_LISTGLOWCOLOR, null, null, null, null, Theme.key_actionBarDefault));
        themeDescriptions.add(new ThemeDescription(listView, ThemeDescription.FLAG_SELECTOR, null, null, null, null, Theme.key_listSelector));
        themeDescriptions.add(new ThemeDescription(listView, ThemeDescription.s, null, null, null, null, Theme.key_emptyText));
        themeDescriptions.add(new ThemeDescription(listView, ThemeDescription.B, null, null, null, null, Theme.key_listProgress));
        themeDescriptions.add(new ThemeDescription(listView, ThemeDescription.s, null, null, null, null, Theme.key_grayText));

        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{h1_2.class}, new String[]{"textView"}, null, null, null, Theme.key_grayText));
        themeDescriptions.add(new ThemeDescription(listView, ThemeDescription.u, new Class[]{h1_2.class}, null, null, null, Theme.b7));

        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{h1_2.class}, new String[]{"textView"}, null, null, null, Theme.key_grayText));
        themeDescriptions.add(new ThemeDescription(listView, ThemeDescription.u, new Class[]{h1_2.class}, null, null, null, Theme.b7));

        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{LoadingCell.class}, new String[]{"progressBar"}, null, null, null, Theme.key_listProgress));

        // Both entries of footerPaints take the link text color.
        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{VodItemView.class}, null, new Paint[]{Theme.footerPaints[0], Theme.footerPaints[1]}, null, null, Theme.key_linkText));
        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{VodItemView.class}, Theme.L0, null, null, Theme.key_itemTitleText));
        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{VodItemView.class}, null, new Paint[]{Theme.titlePaints[0], Theme.titlePaints[1]}, null, null, Theme.key_itemTitleText));
        themeDescriptions.add(new ThemeDescription(listView, 0, new Class[]{VodItemView.class}, Theme.backgroundPaint, null, null, Theme.key_rowBackground));

        return themeDescriptions;
    }

    @Override
    public View createView(Context context) {
        actionBar.setAllowOverlayTitle(true);
        // A null or empty title falls back to the localized app name.
        if (title != null && title.length() > 0) {
            actionBar.setTitle(title);
        } else {
            actionBar.setTitle(LocaleController.getString("AppName", R.string.AppName));
        }
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    // -1 is the back button id.
                    finishFragment();
                } else if (id == actionSearchId) {
                    AndroidUtilities.hideKeyboard(getParentActivity().getCurrentFocus());
                    // The click listener is registered before listView is assigned, so this null
                    // check covers clicks that arrive earlier.
                    if (listView != null)
                        listView.search(query);
                }
            }
        });

        // search_enable defaults to true. When it is false, neither menu item is created, and
        // later code null-checks both items.
        if (searchEnabled) {
            final ActionBarMenu menu = actionBar.createMenu();
            // Button that runs the search with the current query; only shown while searching
            actionSearchItem = menu.addItemWithWidth(actionSearchId, R.drawable.ic_ab_search, AndroidUtilities.dp(56));
            // The button stays hidden until onSearchExpand shows it.
            actionSearchItem.setVisibility(View.GONE);
            searchItem = menu.addItem(searchItemId, R.drawable.ic_ab_search).setIsSearchField(true).setSearchListener(new ActionBarMenuItem.ActionBarMenuItemSearchListener() {
                @Override
                public void onSearchCollapse() {
                    if (actionSearchItem != null) actionSearchItem.setVisibility(View.GONE);
                    AndroidUtilities.hideKeyboard(getParentActivity().getCurrentFocus());
                    searching = false;
                    if (listView != null)
                        listView.search(null);
                }

                @Override
                public void onSearchExpand() {
                    searching = true;
                    if (actionSearchItem != null) actionSearchItem.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSearchPressed(EditText editText) {
                    if (listView != null)
                        listView.search(editText.getText().toString());
                }

                @Override
                public void onTextChanged(EditText editText) {
                    // Typing only records the text. A search runs only from the search button or
                    // the keyboard's search action.
                    query = editText.getText().toString();
                }
            });
            searchItem.getSearchField().setHint(LocaleController.getString("Search", R.string.Search));
        }

        fragmentView = new FrameLayout(context);
        FrameLayout frameLayout = (FrameLayout) fragmentView;

        // The list receives this fragment as its callback, along with the color, rtl and searching
        // values read at creation.
        listView = new VodListView(getParentActivity(), parentId, 0, this, color, false, rtl, searching);
        frameLayout.addView(listView);

        contextView = new FragmentContextView(context, this, false);
        // A top margin of -36 on a height of 39 leaves 3 units of the strip inside the frame's top
        // edge.
        frameLayout.addView(contextView, LayoutHelper.createFrame(-1, 39, Gravity.TOP | Gravity.LEFT, 0, -36, 0, 0));

        return fragmentView;
    }

    @Override
    public void updateTopOffsets(boolean animated) {

    }

    @Override
    public void onPresentFragment(BaseFragment f) {
        // Fragments requested by the list are pushed through this fragment's presentFragment.
        presentFragment(f);
    }
}
