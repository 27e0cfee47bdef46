/*
 * Builds a centered column holding a prompt, a masked passcode field and an OK button. The
 * keyboard's done action and the button both lead to processDone, which reads the field and may
 * rewrite the prompt, so createView has to run first. Stored values are read and written through
 * AppSettings for currentAccount. Checking a passcode never changes what is stored; a new one is
 * saved only by a type 0 screen.
 */
package app.fontsettings;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvetec.AppSettings;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;

/**
 * The hidden-chats passcode screen. Type 0 sets a new passcode. Type 2 asks for the stored one and,
 * when it matches, is replaced by type 0 so that another can be set; a wrong one is refused and the
 * field cleared. A passcode of digits only is stored with type 0 (a PIN), any other with type 1.
 */
public class HiddenChatsPasscodeFragment extends BaseFragment {

    /**
     * Fixed at construction; 0 selects the set path, and any other value selects the check path in
     * both the prompt and processDone.
     */
    final int type;
    TextView titleTextView;
    EditText passcodeField;

    public HiddenChatsPasscodeFragment(int type) {
        this.type = type;
    }

    @Override
    public View createView(Context context) {
        actionBar.setTitle(LocaleController.getString("HideChatsSetting", R.string.HideChatsSetting));
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // The back button reports id -1, and it closes the screen without saving anything.
                if (id == -1) {
                    finishFragment();
                }
            }
        });

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(AndroidUtilities.dp(40), AndroidUtilities.dp(40), AndroidUtilities.dp(40), 0);
        layout.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
        // Set before createView returns, so the fragment shows this column as its content.
        fragmentView = layout;

        titleTextView = new TextView(context);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleTextView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
        titleTextView.setGravity(Gravity.CENTER);
        titleTextView.setText(type == 0
                ? LocaleController.getString("EnterNewHiddenChatsPasscode", R.string.EnterNewHiddenChatsPasscode)
                : LocaleController.getString("EnterHiddenChatsPasscode", R.string.EnterHiddenChatsPasscode));
        layout.addView(titleTextView);

        passcodeField = new EditText(context);
        // Checking a stored PIN brings up the number keyboard; setting a new passcode allows any text.
        boolean pin = type == 2 && AppSettings.getInstance(currentAccount).getHiddenChatsPasswordType() == 0;
        passcodeField.setInputType(pin ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passcodeField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        passcodeField.setGravity(Gravity.CENTER);
        // Every editor action runs processDone and is consumed, so an empty field just leaves the
        // keyboard open.
        passcodeField.setOnEditorActionListener((v, actionId, event) -> {
            processDone();
            return true;
        });
        layout.addView(passcodeField, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        Button doneButton = new Button(context);
        doneButton.setText(LocaleController.getString("OK", R.string.OK));
        doneButton.setOnClickListener(v -> processDone());
        layout.addView(doneButton);
        return fragmentView;
    }

    void processDone() {
        String passcode = passcodeField.getText().toString();
        // An empty entry does nothing: it neither stores a passcode nor counts as a wrong one.
        if (passcode.length() == 0) {
            return;
        }
        AppSettings settings = AppSettings.getInstance(currentAccount);
        if (type == 0) {
            settings.setHiddenChatsPasscode(passcode);
            // The type is worked out from the text saved here: "1234" is stored as 0, and "ab12"
            // as 1.
            settings.setHiddenChatsPasswordType(TextUtils.isDigitsOnly(passcode) ? 0 : 1);
            finishFragment();
        } else if (passcode.equals(settings.getHiddenChatsPasscode())) {
            // The set screen is shown before this one closes, so after it closes, back leads to
            // whatever was under the check screen.
            presentFragment(new HiddenChatsPasscodeFragment(0));
            finishFragment();
        } else {
            // The wrong entry is cleared and the prompt replaced by the error text, which stays
            // until the screen is reopened.
            passcodeField.setText("");
            titleTextView.setText(LocaleController.getString("WrongHiddenChatsPasscode", R.string.WrongHiddenChatsPasscode));
        }
    }
}
