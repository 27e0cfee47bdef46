/*
 * Builds a loading placeholder: a frame holding a spinner, a full-size image drawn over it and,
 * when a caption is set, a caption strip at the bottom. Colors and the caption come from the base
 * class configuration, where -1 keeps the defaults.
 */
package app.ui.progress;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.ui.Components.RadialProgressView;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.BitmapImageView;

public class LoadingPlaceholderView extends BaseLoadingView {

    public LoadingPlaceholderView(Context context) {
        super(context);
    }

    /**
     * Builds a new frame on each call and hands it, with its image and spinner, to bindViews
     * before returning it.
     */
    @Override
    public View createView() {
        TextView view = new TextView(this.getViewContext());

        FrameLayout layout = new FrameLayout(getViewContext());
        RadialProgressView progressView = new RadialProgressView(getViewContext());
        BitmapImageView imageView = new BitmapImageView(getViewContext());

        // Tagged "description" so the caption can be picked out of the frame by its tag.
        view.setTag("description");
        view.setPadding(5, 0, 5, 0);
        view.setGravity(Gravity.CENTER_VERTICAL);
        // An alpha of 0x77 out of 0xFF makes the black strip behind the white caption translucent.
        view.setBackgroundColor(0x77000000);
        view.setTextColor(Color.WHITE);

        progressView.setProgressColor(Color.BLACK);

        String descr = this.getConfig().getDescription();

        // A background flag of -1 keeps the default backgrounds; any other value gives both the
        // frame and the image the configured color, cast to int.
        if (this.getConfig().getBackgroundFlag() != -1) {
            imageView.setBackgroundColor((int) this.getConfig().getBackgroundColor());
            layout.setBackgroundColor((int) this.getConfig().getBackgroundColor());
        }
        // A text color of -1 leaves the caption white.
        if (this.getConfig().getTextColor() != -1)
            view.setTextColor((int) this.getConfig().getTextColor());

        // -2 and -1 are Android's WRAP_CONTENT and MATCH_PARENT: the spinner stays centered at its
        // own size, and the image, added later, fills the frame and draws above it.
        layout.addView(progressView, LayoutHelper.createFrame(-2, -2, Gravity.CENTER));
        layout.addView(imageView, LayoutHelper.createFrame(-1, -1, Gravity.CENTER));
        // A null or empty caption adds no strip; otherwise a strip 30 high is pinned to the bottom
        // and added last, so it draws on top.
        if (descr != null && descr.length() > 0) {
            view.setText(descr);
            layout.addView(view, LayoutHelper.createFrame(-1, 30, Gravity.BOTTOM));
        }

        bindViews(layout,imageView,progressView);

        return layout;
    }


}
