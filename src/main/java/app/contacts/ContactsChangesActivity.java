/*
 * Shows the logged contact changes of the current account in a list, with an empty-state text when
 * the log has no entries. createView builds the action bar, adapter, empty view and list in that
 * order, and adds the delete-all menu item only if entries exist at that time. Tapping a row opens
 * a profile, long-pressing asks to delete that one entry through ConfirmClickListener, and the
 * menu item asks to clear the whole log. Each confirmed deletion writes to the change log first,
 * then reloads the adapter and redraws.
 */
package app.contacts;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;

import org.telegram.CustomPackage.Utils.ChangeLogger;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.ThemeDescription;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.i4_2;
import org.telegram.ui.Components.EmptyTextProgressView;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.ProfileActivity;

public class ContactsChangesActivity extends BaseFragment {

    /**
     * This field and emptyView are package-private so ConfirmClickListener can reach them after a
     * delete.
     */
    ContactsAdapter adapter;
    private RecyclerListView listView;
    private LinearLayoutManager layoutManager;
    EmptyTextProgressView emptyView;
    /**
     * This is the menu id of the delete-all item; the action bar callback compares incoming ids
     * against it.
     */
    private int deleteItemId = 1;

    private void onItemClick(View view, int position) {

        try {

            // getDialog returns null for positions outside the list, so such taps do nothing.
            if(adapter.getDialog(position) == null) {
                return;
            }
            Bundle args = new Bundle();
            args.putLong("user_id", adapter.getDialog(position).getMessageId());
            // The profile is presented only if the messages controller permits opening this chat
            // for these arguments.
            if (MessagesController.getInstance(currentAccount).checkCanOpenChat(args, this)) {
                presentFragment(new ProfileActivity(args));
            }
        } catch (Exception ignored) {}
    }
    /**
     * Builds a confirm dialog for deleting one entry; the position is captured now and used by
     * ConfirmClickListener when OK is pressed. Always returns true.
     */
    private boolean onItemLongClick(Context context, View view, int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(LocaleController.getString("AppName", R.string.AppName));
        builder.setMessage(LocaleController.getString("AreYouSureClearOneChange",
                R.string.AreYouSureClearOneChange));

        builder.setPositiveButton(LocaleController.getString("OK", R.string.OK), new ConfirmClickListener(this, position));

        builder.setNegativeButton(LocaleController.getString("Cancel", R.string.Cancel),
                null);
        builder.create();

        builder.show();
        return true;
    }



    @Override
    public ArrayList getThemeDescriptions() {
        ArrayList themeDescriptions = new ArrayList();
        themeDescriptions.add(new ThemeDescription(fragmentView,
                ThemeDescription.FLAG_BACKGROUND, null, null, null, null, Theme.key_screenBackground));
        themeDescriptions.add(new ThemeDescription(actionBar,
                ThemeDescription.FLAG_BACKGROUND, null, null, null, null, Theme.key_actionBarDefault));
        themeDescriptions.add(new ThemeDescription(listView,
                ThemeDescription.FLAG_LISTGLOWCOLOR, null, null, null, null, Theme.key_actionBarDefault));
        themeDescriptions.add(new ThemeDescription(actionBar,
                ThemeDescription.FLAG_AB_ITEMSCOLOR, null, null, null, null, Theme.key_actionBarDefaultIcon));
        themeDescriptions.add(new ThemeDescription(actionBar,
                ThemeDescription.FLAG_AB_TITLECOLOR, null, null, null, null, Theme.key_actionBarDefaultTitle));
        themeDescriptions.add(new ThemeDescription(actionBar,
                ThemeDescription.FLAG_AB_SELECTORCOLOR, null, null, null, null, Theme.key_actionBarDefaultSelector));
        themeDescriptions.add(new ThemeDescription(actionBar,
                ThemeDescription.R, null, null, null, null, Theme.y8));
        themeDescriptions.add(new ThemeDescription(actionBar,
                ThemeDescription.Q, null, null, null, null, Theme.z8));
        themeDescriptions.add(new ThemeDescription(listView,
                ThemeDescription.FLAG_SELECTOR, null, null, null, null, Theme.key_listSelector));
        themeDescriptions.add(new ThemeDescription(emptyView,
                ThemeDescription.s, null, null, null, null, Theme.key_emptyText));
        themeDescriptions.add(new ThemeDescription(listView,
                0, new Class[]{View.class}, Theme.dividerPaint, null, null, Theme.key_divider));
        themeDescriptions.add(new ThemeDescription(listView,
                0, new Class[]{i4_2.class},
                new String[]{"textView"}, null, null, null, Theme.key_titleText));
        return themeDescriptions;
    }

    @Override
    public View createView(Context context) {
        actionBar.setAllowOverlayTitle(true);
        actionBar.setTitle(LocaleController.getString("ContactsChanges", R.string.ContactsChanges));


        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        // Id -1 is the back button; any id other than -1 or deleteItemId is ignored.
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finishFragment();
                } else if (id == deleteItemId) {
                    // Clearing asks for confirmation first; the Cancel button has no listener
                    // attached.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(LocaleController.getString("AppName", R.string.AppName));
                    builder.setMessage(LocaleController.getString("AreYouSureClearAllChanges",
                            R.string.AreYouSureClearAllChanges));
                    builder.setPositiveButton(LocaleController.getString("OK", R.string.OK), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The log is cleared before reloading, so the reload reads the emptied
                            // log.
                            ChangeLogger.getInstance(currentAccount).clearAll();
                            adapter.reloadDialogs();
                            adapter.notifyDataSetChanged();
                            // Visibility is otherwise set in createView and after deleting the
                            // last entry, so the empty view must be shown here after clearing.
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    });

                    builder.setNegativeButton(LocaleController.getString("Cancel", R.string.Cancel),
                            null);
                    builder.create();
                    builder.show();
                }
            }
        });
        // Constructing the adapter already loads the log, so the item count checked below is
        // current.
        adapter = new ContactsAdapter(getParentActivity());
        fragmentView = new FrameLayout(context);
        FrameLayout frameLayout = (FrameLayout) fragmentView;
        emptyView = new EmptyTextProgressView(context);
        emptyView.setText(LocaleController.getString("NoResult",
                R.string.NoResult));

        emptyView.showTextView();
        emptyView.setShowAtCenter(true);

        // The delete-all item and a hidden empty view apply only when entries are present;
        // otherwise the empty view stays visible. The menu item is added only here, in createView.
        if(adapter.getItemCount() > 0) {

            actionBar.createMenu().addItemWithWidth(deleteItemId, R.drawable.msg_delete,
                    AndroidUtilities.dp(56));

            emptyView.setVisibility(View.GONE);
        }

        // The empty view and the list both fill the frame; the list is added after it, so the list
        // is drawn on top.
        frameLayout.addView(emptyView,
                LayoutHelper.createFrame(-1, -1.0F));
        this.listView = new RecyclerListView(context);
        listView.setVerticalScrollBarEnabled(true);
        // With no item animator, notifyDataSetChanged after a delete redraws without animation.
        listView.setItemAnimator(null);
        listView.setInstantClick(true);
        listView.setLayoutAnimation(null);
        listView.setTag(Integer.valueOf(4));
        this.layoutManager = new LinearLayoutManager(context) {
            // Predictive animations are turned off, in line with the disabled item animator.
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(layoutManager);
        // The scrollbar goes on the left for right-to-left locales; 1 and 2 are
        // View.SCROLLBAR_POSITION_LEFT and RIGHT.
        listView.setVerticalScrollbarPosition(LocaleController.isRTL ? 1 : 2);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener((view, position) -> onItemClick(view, position));

        frameLayout.addView(listView,
                LayoutHelper.createFrame(-1, -1.0F));
        // The long-click lambda passes the createView context on to the delete dialog.
        this.listView.setOnItemLongClickListener((view, position) -> onItemLongClick(context, view, position));
        return fragmentView;
    }
}
