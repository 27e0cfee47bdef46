/*
 * Backs the change list with the entries returned by the change log of the account selected when
 * the adapter is created. The constructor loads them once, and reloadDialogs swaps in a fresh list
 * that callers must follow with notifyDataSetChanged. Rows are bound as dialog cells from
 * getDialog, which returns null for out-of-range positions.
 */
package app.contacts;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telvetec.Models.TrackedAd;

import java.util.ArrayList;
import java.util.List;

import org.telegram.CustomPackage.Utils.ChangeLogger;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.Cells.LoadingCell;
import org.telegram.ui.Cells.DialogCell;
import org.telegram.ui.Components.RecyclerListView;

public class ContactsAdapter extends RecyclerListView.SelectionAdapter {
    List items;
    private Context context;
    /**
     * This is read once at construction, so the list keeps reading that account's log even if the
     * selected account changes later.
     */
    private int accountId = UserConfig.selectedAccount;

    public ContactsAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
        reloadDialogs();
    }

    @Override
    public boolean isEnabled(RecyclerView.ViewHolder holder) {
        int viewType = holder.getItemViewType();
        // Type 1 is the loading row, which cannot be selected; content rows can.
        return viewType != 1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int i) {
        // Ids are just the position, so they do not follow an entry when the list is reloaded.
        return i;
    }

    @Override
    public int getItemViewType(int i) {
        if (i == items.size()) {
            return 1;
        }
        return 0;
    }

    public TrackedAd getDialog(int position) {
        List items = this.items;
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return (TrackedAd) items.get(position);
    }

    public void reloadDialogs() {
        // This replaces the whole list reference; nothing is redrawn until the caller notifies the
        // adapter.
        items = ChangeLogger.getInstance(accountId).getAll();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        if (holder.getItemViewType() == 0) {
            DialogCell cell = (DialogCell) holder.itemView;
            // needDivider is false only on the last row. With 3 items, rows 0 and 1 get true and row 2 gets
            // false.
            cell.needDivider = i != getItemCount() - 1;
            cell.setDialog(getDialog(i));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case 0:
                view = new DialogCell(null, context, false, false);
                break;
            case 1:
                view = new LoadingCell(context);
                break;
        }
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));

        return new ItemHolder(view);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
    }

    private class ItemHolder extends RecyclerView.ViewHolder {
        public ItemHolder(View itemView) {
            super(itemView);
        }
    }

}
