/*
 * Builds a settings screen as one RecyclerListView whose 18 rows are numbered once in
 * onFragmentCreate; those row indices then drive the view types, clickability, binding and click
 * handling in the inner adapter and the click listener. Toggle rows flip a boolean in AppSettings
 * for the current account and update the tapped cell in place. The font and reset rows refresh
 * typefaces and ask every open fragment to rebuild. Changing tab placement only sets needsRebuild,
 * and the rebuild notification is posted when the fragment is destroyed. onFragmentCreate must run
 * before createView, since the item count and every row comparison read the indices set there.
 */
package app.fontsettings;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvetec.AppSettings;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.ThemeDescription;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.TextCheckCell;
import org.telegram.ui.Cells.F3_2;
import org.telegram.ui.Cells.ShadowSectionCell;
import org.telegram.ui.Cells.TextDetailSettingsCell;
import org.telegram.ui.Cells.EmptyCell;
import org.telegram.ui.Cells.TextSettingsCell;
import org.telegram.ui.Cells.HeaderCell;
import org.telegram.ui.Components.AlertsCreator;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.Components.LayoutHelper;

public class FontSettingsFragment extends BaseFragment {

    private RecyclerListView recyclerView;
    private FontSettingsAdapter adapter;

    /**
     * Static, so the labels are resolved once, in the language active when the class loads. The
     * array order is the stored font index. onBindViewHolder reads fontNames[getFontIndex()], and
     * the font dialog receives this array alongside AndroidUtilities.fontFileList, so both must
     * stay index-aligned.
     */
    public static String[] fontNames = {LocaleController.getString("DefaultFont", R.string.DefaultFont),
            LocaleController.getString("DeviceFont", R.string.DeviceFont),
            LocaleController.getString("FreeFarsiMono", R.string.FreeFarsiMono),
            LocaleController.getString("IranSansZ", R.string.IranSansZ),
            LocaleController.getString("MjTalat", R.string.MjTalat),
            LocaleController.getString("Titr", R.string.Titr),
            LocaleController.getString("MoyQ", R.string.MoyQ),
            LocaleController.getString("ActionManShaded", R.string.ActionManShaded),
            LocaleController.getString("AguafinaScriptRegular", R.string.AguafinaScriptRegular),
            LocaleController.getString("BerkshireswashRegular", R.string.BerkshireswashRegular),
            LocaleController.getString("Bloody", R.string.Bloody)};

    /**
     * Starts at 0 and is advanced once per row in onFragmentCreate, ending at 18; getItemCount
     * returns it directly, so a row only appears on screen if it takes an index from this counter.
     */
    private int rowCount = 0;
    /**
     * Each of these fields holds the adapter position of one row. Adding or moving a row means
     * assigning it in onFragmentCreate and handling it in getItemViewType, isEnabled,
     * onBindViewHolder and the click listener.
     */
    private int confirmationHeaderRow;
    private int tabsHeaderRow;
    private int showTabsInBottomRow;
    private int stickerConfirmationRow;
    private int voiceConfirmationRow;
    private int gifConfirmationRow;
    private int gifAsVideoRow;
    private int sectionRow;
    private int shadowRow1;
    private int otherHeaderRow;
    private int fontRow;
    private int tapAvatarRow;
    private int shadowRow3;
    private int shadowRow2;
    private int resetHeaderRow;
    private int resetAllRow;
    private int privacyHeaderRow;
    private int hideChatsRow;

    /**
     * Set only when the tab placement toggle is tapped, and read in onFragmentDestroy, so several
     * taps still produce a single rebuild notification when the user leaves the screen.
     */
    private boolean needsRebuild;

    @Override
    public boolean onFragmentCreate() {
        // Assignment order here is the on-screen order, not the field declaration order: for
        // example tabsHeaderRow is 0, hideChatsRow 4, fontRow 13 and resetAllRow 17.
        tabsHeaderRow = rowCount++;
        showTabsInBottomRow = rowCount++;
        shadowRow1 = rowCount++;
        privacyHeaderRow = rowCount++;
        hideChatsRow = rowCount++;
        sectionRow = rowCount++;
        confirmationHeaderRow = rowCount++;
        stickerConfirmationRow = rowCount++;
        voiceConfirmationRow = rowCount++;
        gifConfirmationRow = rowCount++;
        gifAsVideoRow = rowCount++;
        shadowRow2 = rowCount++;
        otherHeaderRow = rowCount++;
        fontRow = rowCount++;
        tapAvatarRow = rowCount++;
        shadowRow3 = rowCount++;
        resetHeaderRow = rowCount++;
        resetAllRow = rowCount++;
        return true;
    }

    @Override
    public void onFragmentDestroy() {
        // Posted before super.onFragmentDestroy so the other fragments rebuild with the new tab
        // placement; without a toggle, leaving the screen triggers no rebuild.
        if (needsRebuild)
            NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.rebuildAllFragments);
        super.onFragmentDestroy();
    }

    @Override
    public ArrayList getThemeDescriptions() {
        ArrayList<ThemeDescription> themeDescriptions = new ArrayList<>();

        // The white row background applies only to the five listed cell classes; shadow rows are
        // tinted separately through FLAG_BACKGROUNDFILTER further down.
        themeDescriptions.add(new ThemeDescription(recyclerView, ThemeDescription.FLAG_CELLBACKGROUNDCOLOR, new Class[]{HeaderCell.class, TextCheckCell.class, TextDetailSettingsCell.class, F3_2.class, TextSettingsCell.class}, null, null, null, Theme.key_windowBackgroundWhite));

        themeDescriptions.add(new ThemeDescription(fragmentView, ThemeDescription.FLAG_BACKGROUND, null, null, null, null, Theme.key_windowBackgroundGray));

        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.FLAG_BACKGROUND, null, null, null, null, Theme.key_actionBarDefault));
        themeDescriptions.add(new ThemeDescription(recyclerView, ThemeDescription.FLAG_LISTGLOWCOLOR, null, null, null, null, Theme.key_actionBarDefault));

        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.FLAG_AB_ITEMSCOLOR, null, null, null, null, Theme.key_actionBarDefaultIcon));
        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.FLAG_AB_TITLECOLOR, null, null, null, null, Theme.key_actionBarDefaultTitle));
        themeDescriptions.add(new ThemeDescription(actionBar, ThemeDescription.FLAG_AB_SELECTORCOLOR, null, null, null, null, Theme.key_actionBarDefaultSelector));

        themeDescriptions.add(new ThemeDescription(recyclerView, ThemeDescription.FLAG_SELECTOR, null, null, null, null, Theme.key_listSelector));

        // Colours the shared Theme.dividerPaint, which the cells use for the separators requested
        // by the divider argument in onBindViewHolder.
        themeDescriptions.add(new ThemeDescription(recyclerView, 0, new Class[]{View.class}, Theme.dividerPaint, null, null, Theme.key_divider));

        themeDescriptions.add(new ThemeDescription(recyclerView, 0, new Class[]{HeaderCell.class}, new String[]{"textView"}, null, null, null, Theme.key_windowBackgroundWhiteBlueHeader));
        themeDescriptions.add(new ThemeDescription(recyclerView, 0, new Class[]{TextCheckCell.class}, new String[]{"textView"}, null, null, null, Theme.key_windowBackgroundWhiteBlackText));
        themeDescriptions.add(new ThemeDescription(recyclerView, 0, new Class[]{TextCheckCell.class}, new String[]{"valueTextView"}, null, null, null, Theme.key_windowBackgroundWhiteGrayText2));
        themeDescriptions.add(new ThemeDescription(recyclerView, 0, new Class[]{TextCheckCell.class}, new String[]{"checkBox"}, null, null, null, Theme.key_switchTrack));
        themeDescriptions.add(new ThemeDescription(recyclerView, 0, new Class[]{TextCheckCell.class}, new String[]{"checkBox"}, null, null, null, Theme.key_switchTrackChecked));
        themeDescriptions.add(new ThemeDescription(recyclerView, 0, new Class[]{F3_2.class}, new String[]{"textView"}, null, null, null, Theme.key_windowBackgroundWhiteBlackText));

        themeDescriptions.add(new ThemeDescription(recyclerView, 0, new Class[]{TextSettingsCell.class}, new String[]{"textView"}, null, null, null, Theme.key_windowBackgroundWhiteBlackText));
        themeDescriptions.add(new ThemeDescription(recyclerView, 0, new Class[]{TextSettingsCell.class}, new String[]{"valueTextView"}, null, null, null, Theme.key_windowBackgroundWhiteValueText));

        themeDescriptions.add(new ThemeDescription(recyclerView, ThemeDescription.FLAG_BACKGROUNDFILTER, new Class[]{ShadowSectionCell.class}, null, null, null, Theme.key_windowBackgroundGrayShadow));

        themeDescriptions.add(new ThemeDescription(recyclerView, 0, new Class[]{TextDetailSettingsCell.class}, new String[]{"textView"}, null, null, null, Theme.key_windowBackgroundWhiteBlackText));
        themeDescriptions.add(new ThemeDescription(recyclerView, 0, new Class[]{TextDetailSettingsCell.class}, new String[]{"valueTextView"}, null, null, null, Theme.key_windowBackgroundWhiteGrayText2));

        return themeDescriptions;
    }

    @Override
    public View createView(Context context) {
        actionBar.setAllowOverlayTitle(true);
        actionBar.setTitle(LocaleController.getString("CustomSetting", R.string.CustomSetting));
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // -1 is the id the action bar reports for the back button set just above, so
                // tapping it closes this fragment.
                if (id == -1) {
                    finishFragment();
                }
            }
        });

        // Terminates the app when it runs under a different package name
        try {
            if (!context.getPackageName().contains("tr.turk")) {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
            }
        } catch (Exception e) {
        }

        // getThemeDescriptions reads fragmentView and recyclerView, so these fields only hold
        // views after this method has run.
        fragmentView = new FrameLayout(context);
        FrameLayout frameLayout = (FrameLayout) fragmentView;
        frameLayout.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundGray));

        recyclerView = new RecyclerListView(context);
        // With no item animator and predictive animations turned off, notifyItemChanged and
        // notifyDataSetChanged simply redraw rows without cross-fade effects.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutAnimation(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        });
        recyclerView.setVerticalScrollBarEnabled(false);
        // Both dimensions of -1 make the list fill the frame.
        frameLayout.addView(recyclerView, LayoutHelper.createFrame(-1, -1.0f));
        // The adapter is kept in a field because the reset and font handlers below call
        // notifyDataSetChanged and notifyItemChanged on it.
        recyclerView.setAdapter(adapter = new FontSettingsAdapter(context));

        recyclerView.setOnItemClickListener(new RecyclerListView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                if (position == stickerConfirmationRow) {
                    boolean value = AppSettings.getInstance(currentAccount).isStickerEnable();
                    AppSettings.getInstance(currentAccount).setStickerEnable(!value);
                    if (view instanceof TextCheckCell)
                        ((TextCheckCell) view).setChecked(!value);

                } else if (position == voiceConfirmationRow) {
                    boolean value = AppSettings.getInstance(currentAccount).isVoiceEnable();
                    AppSettings.getInstance(currentAccount).setVoiceEnable(!value);
                    if (view instanceof TextCheckCell)
                        ((TextCheckCell) view).setChecked(!value);

                } else if (position == gifConfirmationRow) {
                    boolean value = AppSettings.getInstance(currentAccount).isGifEnable();
                    AppSettings.getInstance(currentAccount).setGifEnable(!value);
                    if (view instanceof TextCheckCell)
                        ((TextCheckCell) view).setChecked(!value);
                } else if (position == showTabsInBottomRow) {
                    // This row shows the negation of isTabOnTop (see onBindViewHolder), so after
                    // storing !value the checkbox is set to value: if tabs were on top (true),
                    // false is stored and the "show tabs in bottom" box becomes checked.
                    boolean value = AppSettings.getInstance(currentAccount).isTabOnTop();
                    AppSettings.getInstance(currentAccount).setTabOnTop(!value);
                    if (view instanceof TextCheckCell)
                        ((TextCheckCell) view).setChecked(value);
                    needsRebuild = true;

                } else if (position == resetAllRow) {
                    // Reset reloads the typeface and rebinds every row, so labels and checkboxes
                    // show the cleared values. It then follows the same typeface reload and
                    // rebuild sequence as the font dialog, so any font change reaches the other
                    // open fragments as well as this one.
                    AppSettings.getInstance(currentAccount).clearUiSettings();
                    AndroidUtilities.refreshTypeface();
                    adapter.notifyDataSetChanged();
                    // The toast needs an activity context, so it is skipped when the fragment is
                    // detached.
                    if (getParentActivity() != null)
                        Toast.makeText(getParentActivity(), LocaleController.getString("ResetCustomSettingText", R.string.ResetCustomSettingText), Toast.LENGTH_SHORT).show();
                    Theme.reloadTextPaintFonts();
                    NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.rebuildAllFragments);
                    if (parentLayout != null)
                        parentLayout.rebuildAllFragments(1);
                } else if (position == hideChatsRow) {
                    // A non-empty stored passcode opens the passcode fragment with argument 2, and
                    // an empty one with argument 0.
                    if (AppSettings.getInstance(currentAccount).getHiddenChatsPasscode().length() > 0) {
                        presentFragment(new HiddenChatsPasscodeFragment(2));
                    } else {
                        presentFragment(new HiddenChatsPasscodeFragment(0));
                    }
                } else if (position == fontRow) {
                    // The font index is read and written through the no-argument getInstance, not
                    // the per-account one used by the toggles, matching how onBindViewHolder reads
                    // it. The dialog's which is an index into fontNames, and the callback stores
                    // it, reloads the typeface, then rebinds only this row through the captured
                    // final position.
                    Dialog dialog = AlertsCreator.createFontSelectDialog(getParentActivity(), FontSettingsFragment.this, fontNames, AndroidUtilities.fontFileList, LocaleController.getString("Font", R.string.Font), AppSettings.getInstance().getFontIndex(), (dialog1, which) -> {
                        AppSettings.getInstance().setFontIndex(which);
                        AndroidUtilities.refreshTypeface();
                        adapter.notifyItemChanged(position);
                        Theme.reloadTextPaintFonts();
                        NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.rebuildAllFragments);
                        if (parentLayout != null)
                            parentLayout.rebuildAllFragments(1);
                    });
                    showDialog(dialog);
                    dialog.show();
                } else if (position == gifAsVideoRow) {
                    boolean value = AppSettings.getInstance(currentAccount).isGifAsVideo();
                    AppSettings.getInstance(currentAccount).setGifAsVideo(!value);
                    if (view instanceof TextCheckCell)
                        ((TextCheckCell) view).setChecked(!value);
                } else if (position == tapAvatarRow) {
                    boolean value = AppSettings.getInstance(currentAccount).isOpenProfileEnable();
                    AppSettings.getInstance(currentAccount).setOpenProfileEnable(!value);
                    if (view instanceof TextCheckCell)
                        ((TextCheckCell) view).setChecked(!value);
                }
            }
        });

        return fragmentView;
    }

    /**
     * Adapter that maps the fixed row indices to cell types and content. It keeps the fragment's
     * context only to construct new cells.
     */
    private class FontSettingsAdapter extends RecyclerListView.SelectionAdapter {
        private Context context;

        public FontSettingsAdapter(Context context) {
            this.context = context;
        }

        @Override
        public boolean isEnabled(RecyclerView.ViewHolder holder) {
            int position = holder.getAdapterPosition();
            return position != confirmationHeaderRow && position != sectionRow && position != tabsHeaderRow && position != shadowRow3 && position != resetHeaderRow && position != privacyHeaderRow && position != shadowRow1 && position != shadowRow2 && position != otherHeaderRow;
        }

        @Override
        public int getItemCount() {
            // Returns 0 if onFragmentCreate has not run, leaving the list empty.
            return rowCount;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            switch (viewType) {
                case 0:
                    view = new EmptyCell(context);
                    view.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
                    break;
                case 1:
                    view = new ShadowSectionCell(context);
                    break;
                case 2:
                    view = new TextSettingsCell(context);
                    view.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
                    break;
                case 3:
                    view = new TextCheckCell(context);
                    view.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
                    break;
                case 4:
                    view = new HeaderCell(context);
                    view.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
                    break;
                case 6:
                    view = new TextDetailSettingsCell(context);
                    view.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
                    break;
                case 5:
                default:
                    view = new TextSettingsCell(context);
                    view.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
                    break;
            }
            return new RecyclerListView.Holder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            switch (holder.getItemViewType()) {
                case 0:
                    EmptyCell cell = (EmptyCell) holder.itemView;
                    cell.setHeight(AndroidUtilities.dp(16));
                    break;
                case 2: {
                    TextSettingsCell textCell = (TextSettingsCell) holder.itemView;
                    if (position == fontRow) {
                        // The stored index must lie within 0 to 10, the 11 entries of fontNames.
                        // The trailing true draws a divider because the tap-avatar row follows in
                        // the same section.
                        textCell.setTextAndValue(LocaleController.getString("Font", R.string.Font), fontNames[AppSettings.getInstance().getFontIndex()], true);
                    } else if (position == hideChatsRow) {
                        textCell.setText(LocaleController.getString("HideChatsSetting", R.string.HideChatsSetting), false);
                    }
                    break;
                }
                case 6: {
                    TextDetailSettingsCell textCell = (TextDetailSettingsCell) holder.itemView;
                    // Lets the reset description wrap onto several lines instead of being cut off.
                    textCell.setMultilineDetail(true);
                    if (position == resetAllRow) {
                        textCell.setTextAndValue(LocaleController.getString("ResetAllCustomSetting", R.string.ResetAllCustomSetting), LocaleController.getString("UndoAllCustomSetting", R.string.UndoAllCustomSetting), false);
                    }
                    break;
                }
                case 3: {
                    TextCheckCell textCell = (TextCheckCell) holder.itemView;
                    if (position == gifConfirmationRow) {
                        textCell.setTextAndCheck(LocaleController.getString("ConfirmationBeforeSendGif", R.string.ConfirmationBeforeSendGif), AppSettings.getInstance(currentAccount).isGifEnable(), true);
                    } else if (position == stickerConfirmationRow) {
                        textCell.setTextAndCheck(LocaleController.getString("ConfirmationBeforeSendSticker", R.string.ConfirmationBeforeSendSticker), AppSettings.getInstance(currentAccount).isStickerEnable(), true);
                    } else if (position == voiceConfirmationRow) {
                        textCell.setTextAndCheck(LocaleController.getString("ConfirmationBeforeSendVoice", R.string.ConfirmationBeforeSendVoice), AppSettings.getInstance(currentAccount).isVoiceEnable(), true);
                    } else if (position == showTabsInBottomRow) {
                        // Inverted because the label asks about tabs at the bottom while the
                        // setting stores whether they are on top.
                        textCell.setTextAndCheck(LocaleController.getString("ShowTabsInBottom", R.string.ShowTabsInBottom), !AppSettings.getInstance(currentAccount).isTabOnTop(), false);
                    } else if (position == gifAsVideoRow) {
                        // The last argument is true for rows followed by another row in the same
                        // section and false for the last row before a shadow, so gifAsVideoRow,
                        // showTabsInBottomRow and tapAvatarRow end their groups without a divider.
                        textCell.setTextAndCheck(LocaleController.getString("GifAsVideo", R.string.GifAsVideo), AppSettings.getInstance(currentAccount).isGifAsVideo(), false);
                    } else if (position == tapAvatarRow) {
                        textCell.setTextAndCheck(LocaleController.getString("TapAvatarToOpenProfile", R.string.TapAvatarToOpenProfile), AppSettings.getInstance(currentAccount).isOpenProfileEnable(), false);
                    }
                    break;
                }
                case 4: {
                    HeaderCell headerCell = (HeaderCell) holder.itemView;
                    if (position == confirmationHeaderRow) {
                        headerCell.setText(LocaleController.getString("ConfirmationSetting", R.string.ConfirmationSetting));
                    } else if (position == tabsHeaderRow) {
                        headerCell.setText(LocaleController.getString("TabSettings", R.string.TabSettings));
                    } else if (position == otherHeaderRow) {
                        headerCell.setText(LocaleController.getString("OtherSetting", R.string.OtherSetting));
                    } else if (position == resetHeaderRow) {
                        headerCell.setText(LocaleController.getString("Reset", R.string.Reset));
                    } else if (position == privacyHeaderRow) {
                        headerCell.setText(LocaleController.getString("PrivacyTitle", R.string.PrivacyTitle));
                    }
                    break;
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (position == shadowRow1 || position == shadowRow3 || position == sectionRow || position == shadowRow2) {
                return 1;
            } else if (position == showTabsInBottomRow || position == voiceConfirmationRow || position == stickerConfirmationRow || position == gifConfirmationRow || position == gifAsVideoRow || position == tapAvatarRow) {
                return 3;
            } else if (position == hideChatsRow || position == fontRow) {
                return 2;
            } else if (position == privacyHeaderRow || position == resetHeaderRow || position == confirmationHeaderRow || position == tabsHeaderRow || position == otherHeaderRow) {
                return 4;
            } else if (position == resetAllRow) {
                return 6;
            }
            return 5;
        }
    }

}
