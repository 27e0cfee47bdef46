/* Stand-in for the base messenger's EmptyTextProgressView: a spinner while loading, then a centred text. */
package org.telegram.ui.Components;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;


public class EmptyTextProgressView extends FrameLayout {
    private final TextView textView;
    private final RadialProgressView progressView;

    public EmptyTextProgressView(Context context) {
        super(context);
        progressView = new RadialProgressView(context);
        addView(progressView, LayoutHelper.createFrame(-2, -2, Gravity.CENTER));
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        // A fixed grey here; the real view takes this colour from the theme.
        textView.setTextColor(0xff959595);
        textView.setGravity(Gravity.CENTER);
        textView.setVisibility(GONE);
        addView(textView, LayoutHelper.createFrame(-2, -2, Gravity.CENTER));
        setOnTouchListener((v, event) -> true);
    }

    /** Shows the text instead of the spinner. */
    public void showTextView() {
        progressView.setVisibility(GONE);
        textView.setVisibility(VISIBLE);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setShowAtCenter(boolean value) {
        textView.setGravity(value ? Gravity.CENTER : Gravity.CENTER_HORIZONTAL | Gravity.TOP);
    }
}
