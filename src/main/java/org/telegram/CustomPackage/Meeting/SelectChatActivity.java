/*
 * Builds its screen in code: a title, then a list of the selected account's dialog titles. A
 * parallel list keeps the dialog ids, so the position of a tapped row maps to its chat id. The tap
 * sends the combined text through SendMessagesHelper and finishes the activity.
 */
package org.telegram.CustomPackage.Meeting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.R;
import org.telegram.messenger.SendMessagesHelper;
import org.telegram.messenger.UserConfig;

/**
 * Chat chooser for an ACTION_SEND share: lists the account's chats and, on a tap, sends the
 * shared subject and text to that chat, then closes.
 */
public class SelectChatActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int account = UserConfig.selectedAccount;
        // Ids and titles are copied from the same map so that index i in both lists refers to one
        // dialog. This relies on keySet and values iterating in the same order.
        ArrayList<Long> dialogIds = new ArrayList<>(MessagesController.getInstance(account).dialogTitles.keySet());
        ArrayList<String> titles = new ArrayList<>(MessagesController.getInstance(account).dialogTitles.values());

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(this);
        titleView.setText(LocaleController.getString("SelectChat", R.string.SelectChat));
        titleView.setTextSize(20);
        titleView.setPadding(AndroidUtilities.dp(16), AndroidUtilities.dp(16), AndroidUtilities.dp(16), AndroidUtilities.dp(8));
        layout.addView(titleView);

        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The intent is read when the row is tapped. getSharedText can return null if the
            // intent has neither extra.
            SendMessagesHelper.getInstance(account).sendMessage(getSharedText(getIntent()), dialogIds.get(position));
            finish();
        });
        layout.addView(listView);
        setContentView(layout);
    }

    private static String getSharedText(Intent intent) {
        String subject = intent.getStringExtra(Intent.EXTRA_SUBJECT);
        String text = intent.getStringExtra(Intent.EXTRA_TEXT);
        // Subject "Hi" with text "link" gives "Hi\nlink". An empty subject gives just the text,
        // and an empty text gives just the subject. If both are missing, the result is null.
        if (TextUtils.isEmpty(subject)) {
            return text;
        }
        return TextUtils.isEmpty(text) ? subject : subject + "\n" + text;
    }
}
