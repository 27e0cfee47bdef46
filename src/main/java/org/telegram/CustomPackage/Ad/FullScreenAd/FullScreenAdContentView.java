/*
 * Builds the whole ad screen in setFullScreenAd from files that AdFileCache holds. For the main
 * media it chooses either a looping video or an image. It wires two controls. The close control
 * logs a close event. The action button runs the ad's action. Each control picks the matching
 * FullScreenAdManager by checking whether the ad is an ExternalAd or an AdItem. Both paths end by
 * calling the delegate's onClose, so the host must set a delegate before the user taps, or nothing
 * dismisses the view.
 */
package org.telegram.CustomPackage.Ad.FullScreenAd;

import app.ads.AdFileCache;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.telvetec.Models.AdItem;
import com.telvetec.Models.BannerAdItem;
import com.telvetec.Models.ExternalAd;

import java.io.File;
import java.net.URLConnection;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.Components.LayoutHelper;

/**
 * Shows one full-screen house ad from its cached files: the background, the image or video, the
 * logo, an action button and a close control. Both end the ad through the delegate.
 */
public class FullScreenAdContentView extends FullScreenAdView {

    /**
     * Called once for each tap on either control. The host decides how to remove this view.
     */
    public interface Delegate {
        void onClose();
    }

    private BannerAdItem ad;
    private Delegate delegate;

    public FullScreenAdContentView(Context context, BannerAdItem ad) {
        super(context);
        // Building the views here, before any delegate exists, works because the delegate is only
        // read when a control is tapped.
        setFullScreenAd(ad);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void setFullScreenAd(BannerAdItem fullScreenAd) {
        ad = fullScreenAd;
        // Clearing first lets the method run again with another ad without stacking the new views
        // on the old ones.
        removeAllViews();
        setBackgroundColor(0xcc000000);

        // Children are added back to front. The background sits lowest, and the close and action
        // controls, added last, draw above the media. A missing background file simply skips that
        // view.
        Drawable background = AdFileCache.loadDrawable(ad.getBackgroundUrl());
        if (background != null) {
            ImageView backgroundView = new ImageView(getContext());
            backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            backgroundView.setImageDrawable(background);
            addView(backgroundView, LayoutHelper.createFrame(-1, -1f));
        }

        File media = AdFileCache.getCacheFile(ad.getImageUrl());
        // The MIME type is guessed from the cached file's name alone. Video is used only when the
        // file exists and the guess starts with video/. A null file, a file not yet on disk or an
        // unknown extension falls through to the image branch, which loads the same URL as a
        // drawable.
        String mime = media != null ? URLConnection.guessContentTypeFromName(media.getName()) : null;
        if (media != null && media.exists() && mime != null && mime.startsWith("video/")) {
            VideoView videoView = new VideoView(getContext());
            videoView.setVideoPath(media.getPath());
            videoView.setOnPreparedListener(player -> {
                // Looping is set in the prepared callback because the MediaPlayer only exists at
                // that point. Playback also waits for it there.
                player.setLooping(true);
                videoView.start();
            });
            addView(videoView, LayoutHelper.createFrame(-1, -2f, Gravity.CENTER));
        } else {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageDrawable(AdFileCache.loadDrawable(ad.getImageUrl()));
            // The 56dp top inset clears the 40dp close control placed 12dp down (52 < 56). The
            // 88dp bottom inset clears the 48dp action button with its 24dp bottom margin (72 <
            // 88).
            addView(imageView, LayoutHelper.createFrame(-1, -1f, Gravity.CENTER, 0, 56, 0, 88));
        }

        Drawable logo = AdFileCache.loadDrawable(ad.getLogoUrl());
        if (logo != null) {
            ImageView logoView = new ImageView(getContext());
            logoView.setImageDrawable(logo);
            addView(logoView, LayoutHelper.createFrame(40, 40f, Gravity.TOP | Gravity.LEFT, 12, 12, 0, 0));
        }

        TextView closeView = new TextView(getContext());
        closeView.setText("\u2715");
        closeView.setTextColor(0xffffffff);
        closeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        closeView.setGravity(Gravity.CENTER);
        closeView.setBackground(round(0x66000000, 20));
        closeView.setContentDescription(LocaleController.getString("Close", R.string.Close));
        closeView.setOnClickListener(v -> onClose());
        addView(closeView, LayoutHelper.createFrame(40, 40f, Gravity.TOP | Gravity.RIGHT, 0, 12, 12, 0));

        TextView actionView = new TextView(getContext());
        actionView.setText(LocaleController.getString("AdAction", R.string.AdAction));
        actionView.setTextColor(0xffffffff);
        actionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        actionView.setGravity(Gravity.CENTER);
        actionView.setBackground(round(0xff4991cc, 8));
        actionView.setOnClickListener(v -> onAction());
        addView(actionView, LayoutHelper.createFrame(-1, 48f, Gravity.BOTTOM, 24, 0, 24, 24));
    }

    /**
     * Returns a solid-colored shape with the corner radius given in dp. For example,
     * round(0x66000000, 20) gives 20dp corners on the 40dp close view, which makes it a
     * translucent circle.
     */
    private static Drawable round(int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(AndroidUtilities.dp(radius));
        return drawable;
    }

    /**
     * The ad's own action runs on the screen under this one, so the ad closes after it.
     */
    private void onAction() {
        // At most one branch runs for each ad. An ad of neither type skips both branches but still
        // reaches the delegate.
        if (ad instanceof ExternalAd) {
            FullScreenAdManager.getInstance(UserConfig.selectedAccount).performAction((ExternalAd) ad);
        } else if (ad instanceof AdItem) {
            app.ads2.FullScreenAdManager.getInstance(UserConfig.selectedAccount).performAction((AdItem) ad);
        }
        if (delegate != null) {
            delegate.onClose();
        }
    }

    private void onClose() {
        if (ad instanceof ExternalAd) {
            FullScreenAdManager.getInstance(UserConfig.selectedAccount).logAdClose((ExternalAd) ad);
        } else if (ad instanceof AdItem) {
            app.ads2.FullScreenAdManager.getInstance(UserConfig.selectedAccount).logCloseEvent((AdItem) ad);
        }
        if (delegate != null) {
            delegate.onClose();
        }
    }
}
