/* Stand-in for the base messenger's AlertsCreator: the font picker, a single-choice list that shows each name in its font. */
package org.telegram.ui.Components;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.BaseFragment;

public class AlertsCreator {

    /** A dialog listing names; choosing one closes it and hands its index to the listener. files[i] is the font asset of names[i], or null for the default font. */
    public static Dialog createFontSelectDialog(Activity activity, BaseFragment fragment, String[] names, String[] files, String title, int selected, DialogInterface.OnClickListener listener) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.select_dialog_singlechoice, names) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTypeface(files[position] == null ? null : AndroidUtilities.getTypeface(files[position]));
                return view;
            }
        };
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setSingleChoiceItems(adapter, selected, (dialog, which) -> {
                    dialog.dismiss();
                    listener.onClick(dialog, which);
                })
                .create();
    }
}
