/* Stand-in for the base messenger's player bar: while an audio message plays or is paused, shows its title with a play/pause and a close button. */
package org.telegram.ui.Components;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MediaController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.NotificationCenter;
import org.telegram.tgnet.DocumentAttribute;
import org.telegram.ui.ActionBar.BaseFragment;

public class FragmentContextView extends FrameLayout implements NotificationCenter.NotificationCenterDelegate {
    private final FrameLayout frameLayout;
    private final ImageView playButton;
    private final TextView titleTextView;
    private final ImageView closeButton;
    private final int topOffset;

    /**
     * The fragment and isLocation are ignored here; in the real view isLocation makes the bar show
     * live-location sharing instead of the player.
     */
    public FragmentContextView(Context context, BaseFragment fragment, boolean isLocation) {
        this(context, fragment, isLocation, 36);
    }

    /** topOffset (dp) is how far the bar moves down into view while it is shown. */
    public FragmentContextView(Context context, BaseFragment fragment, boolean isLocation, int topOffset) {
        super(context);
        this.topOffset = topOffset;
        frameLayout = new FrameLayout(context);
        frameLayout.setBackgroundColor(0xffffffff);
        addView(frameLayout, LayoutHelper.createFrame(-1, 36, Gravity.TOP));
        playButton = new ImageView(context);
        playButton.setOnClickListener(v -> {
            MessageObject message = MediaController.getInstance().getPlayingMessageObject();
            if (MediaController.getInstance().isMessagePaused()) {
                MediaController.getInstance().playMessage(message);
            } else {
                MediaController.getInstance().pauseMessage(message);
            }
        });
        frameLayout.addView(playButton, LayoutHelper.createFrame(36, 36, Gravity.START | Gravity.TOP));
        titleTextView = new TextView(context);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        titleTextView.setTextColor(0xff222222);
        titleTextView.setSingleLine(true);
        titleTextView.setGravity(Gravity.CENTER_VERTICAL);
        frameLayout.addView(titleTextView, LayoutHelper.createFrame(-1, 36, Gravity.TOP, 40, 0, 40, 0));
        closeButton = new ImageView(context);
        closeButton.setOnClickListener(v -> {
            // Close only pauses and hides the bar here; the real bar stops the player.
            MediaController.getInstance().pauseMessage(MediaController.getInstance().getPlayingMessageObject());
            setVisibility(GONE);
        });
        frameLayout.addView(closeButton, LayoutHelper.createFrame(36, 36, Gravity.END | Gravity.TOP));
        update();
    }

    private void update() {
        MessageObject message = MediaController.getInstance().getPlayingMessageObject();
        if (message == null) {
            setVisibility(GONE);
            return;
        }
        String title = "";
        for (DocumentAttribute attribute : message.messageOwner.media.document.attributes) {
            if (attribute.title != null) {
                title = attribute.performer != null ? attribute.performer + " - " + attribute.title : attribute.title;
            }
        }
        titleTextView.setText(title);
        playButton.setImageResource(MediaController.getInstance().isMessagePaused() ? android.R.drawable.ic_media_play : android.R.drawable.ic_media_pause);
        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        setTranslationY(AndroidUtilities.dp(topOffset));
        setVisibility(VISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        NotificationCenter.getGlobalInstance().addObserver(this, NotificationCenter.messagePlayingPlayStateChanged);
        update();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        NotificationCenter.getGlobalInstance().removeObserver(this, NotificationCenter.messagePlayingPlayStateChanged);
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        update();
    }
}
