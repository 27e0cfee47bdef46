/*
 * Handles the OK button of the single-entry delete dialog. It removes the entry at the stored
 * position from the account's change log by its owner id, then reloads and redraws the activity's
 * list, and shows the empty view once no rows remain.
 */
package app.contacts;

import org.telegram.CustomPackage.Utils.ChangeLogger;

class ConfirmClickListener implements android.content.DialogInterface.OnClickListener {
    final ContactsChangesActivity activity;
    final int position;

    ConfirmClickListener(ContactsChangesActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(android.content.DialogInterface dialogInterface, int i) {
        ChangeLogger.getInstance(activity.currentAccount)
                .deleteItem(activity.adapter.getDialog(position).getOwnerId());
        activity.adapter.reloadDialogs();
        activity.adapter.notifyDataSetChanged();
        if (activity.adapter.getItemCount() == 0) {
            activity.emptyView.setVisibility(android.view.View.VISIBLE);
        }
    }
}
