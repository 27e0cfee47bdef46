/*
 * Holds one carousel slide's state: its feed item, scale type, tap callback and, once it arrives,
 * the image. getView calls a subclass's createView lazily, and that method must hand its image and
 * spinner to bindViews; load fetches the bitmap on a new thread and posts it to the main thread.
 * Either one can finish first, so showImage runs after both and paints only when the bitmap and
 * the image view are both there.
 */
package app.ui.progress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.telegram.messenger.FileLog;
import org.telegram.ui.Components.RadialProgressView;
import org.telegram.ui.Components.BitmapImageView;

import app.feed.FeedItem;

/**
 * One slide of a carousel: a feed item's image, loaded from its URL, with a spinner until it
 * arrives. Subclasses build the slide's view in createView and hand its parts to bindViews.
 */
public abstract class BaseLoadingView {

    public interface Listener {
        void onPageRemoved(BaseLoadingView page);
    }

    public interface MediaRequestCallback {
        void openMedia(BaseLoadingView view);
    }

    public enum ScaleType {
        Fit,
        CenterCrop
    }

    /** The slide's look, read from its feed item: -1 means unset. */
    public class Config {
        /**
         * Config reads through to feedItem, so using it before setFeedItem throws a
         * NullPointerException.
         */
        public String getDescription() {
            return feedItem.getDescription();
        }

        public long getBackgroundFlag() {
            return feedItem.getColor();
        }

        public long getBackgroundColor() {
            return feedItem.getColor();
        }

        public long getTextColor() {
            return feedItem.getTextColor();
        }
    }

    /**
     * Shared main-thread handler, so the bitmap field and the views are touched only on the UI
     * thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private final Context context;
    private final Config config = new Config();
    private FeedItem feedItem;
    /**
     * Must be set before bindViews, which applies it once.
     */
    private ScaleType scaleType = ScaleType.CenterCrop;
    private MediaRequestCallback callback;
    private Listener listener;
    private View view;
    private BitmapImageView imageView;
    private RadialProgressView progressView;
    private Bitmap bitmap;

    protected BaseLoadingView(Context context) {
        this.context = context;
    }

    public abstract View createView();

    public Context getViewContext() {
        return context;
    }

    public Config getConfig() {
        return config;
    }

    public BaseLoadingView setFeedItem(FeedItem item) {
        feedItem = item;
        return this;
    }

    public FeedItem getFeedItem() {
        return feedItem;
    }

    public BaseLoadingView setScaleType(ScaleType type) {
        scaleType = type;
        return this;
    }

    public BaseLoadingView setCallback(MediaRequestCallback mediaRequestCallback) {
        callback = mediaRequestCallback;
        return this;
    }

    public void setListener(Listener pageListener) {
        listener = pageListener;
    }

    /** The slide's view, built on first use; a tap on it asks the callback to open the item. */
    public View getView() {
        if (view == null) {
            view = createView();
            // The click listener is set once, on the first build; later calls return the same
            // view.
            view.setOnClickListener(v -> {
                if (callback != null) {
                    callback.openMedia(this);
                }
            });
        }
        return view;
    }

    protected void bindViews(FrameLayout layout, BitmapImageView image, RadialProgressView progress) {
        imageView = image;
        progressView = progress;
        // Fit shows the whole image inside the view; any other value crops the image to fill it.
        imageView.setScaleType(scaleType == ScaleType.Fit ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
        showImage();
    }

    /** Starts loading the item's image on a background thread. */
    public void load(Bundle extras) {
        String url = feedItem == null ? null : feedItem.getImage();
        // With no item or no image URL, the spinner stays up.
        if (url == null || url.isEmpty()) {
            return;
        }
        // Each call starts a thread of its own and none cancels an earlier download, so the last
        // bitmap to arrive is the one shown.
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    // decodeStream returns null for data it cannot decode, and showImage then
                    // leaves the spinner in place.
                    Bitmap result = BitmapFactory.decodeStream(in);
                    handler.post(() -> {
                        bitmap = result;
                        showImage();
                    });
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                FileLog.e(e);
            }
        }).start();
    }

    private void showImage() {
        // bindViews sets progressView together with imageView, so it is non-null here.
        if (bitmap != null && imageView != null) {
            imageView.setImageBitmap(bitmap);
            progressView.setVisibility(View.GONE);
        }
    }
}
