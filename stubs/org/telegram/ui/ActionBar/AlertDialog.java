/* Stand-in for the base messenger's AlertDialog: a title, a message or a spinner, and up to three buttons that call their listener and close the dialog. */
package org.telegram.ui.ActionBar;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RadialProgressView;

public class AlertDialog extends Dialog {
    private final LinearLayout buttonsLayout;
    private final TextView titleTextView;
    private final TextView messageTextView;

    /** type 1 shows a spinner beside the message, type 3 only a spinner, any other type a plain dialog. */
    public AlertDialog(Context context, int type) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // Fixed white and dark colours here, where the messenger's AlertDialog takes its dialog
        // colours from the current theme.
        content.setBackgroundColor(0xffffffff);
        content.setPadding(AndroidUtilities.dp(24), AndroidUtilities.dp(20), AndroidUtilities.dp(24), AndroidUtilities.dp(8));
        titleTextView = new TextView(context);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        titleTextView.setTextColor(0xff222222);
        titleTextView.setVisibility(View.GONE);
        content.addView(titleTextView, LayoutHelper.createLinear(-2, -2, Gravity.START, 0, 0, 0, 12));
        LinearLayout messageLayout = new LinearLayout(context);
        messageLayout.setGravity(Gravity.CENTER_VERTICAL);
        if (type == 1 || type == 3) {
            messageLayout.addView(new RadialProgressView(context), LayoutHelper.createLinear(-2, -2, Gravity.CENTER_VERTICAL, 0, 0, 16, 0));
        }
        messageTextView = new TextView(context);
        messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        messageTextView.setTextColor(0xff222222);
        messageLayout.addView(messageTextView, LayoutHelper.createLinear(-2, -2));
        content.addView(messageLayout, LayoutHelper.createLinear(-1, -2));
        buttonsLayout = new LinearLayout(context);
        buttonsLayout.setGravity(Gravity.END);
        content.addView(buttonsLayout, LayoutHelper.createLinear(-1, -2, Gravity.END, 0, 12, 0, 0));
        setContentView(content);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleTextView.setText(title);
        titleTextView.setVisibility(title == null ? View.GONE : View.VISIBLE);
    }

    public void setMessage(CharSequence message) {
        messageTextView.setText(message);
    }

    public void setButton(int which, CharSequence text, DialogInterface.OnClickListener listener) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        button.setTextColor(0xff4991cc);
        button.setPadding(AndroidUtilities.dp(12), AndroidUtilities.dp(10), AndroidUtilities.dp(12), AndroidUtilities.dp(10));
        button.setTag(which);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(this, which);
            }
            dismiss();
        });
        buttonsLayout.addView(button, which == BUTTON_POSITIVE ? buttonsLayout.getChildCount() : 0);
    }

    public static class Builder {
        private final AlertDialog dialog;

        public Builder(Context context) {
            dialog = new AlertDialog(context, 0);
        }

        public Builder setTitle(CharSequence title) {
            dialog.setTitle(title);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            dialog.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_POSITIVE, text, listener);
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_NEGATIVE, text, listener);
            return this;
        }

        public AlertDialog create() {
            return dialog;
        }

        public AlertDialog show() {
            dialog.show();
            return dialog;
        }
    }
}
