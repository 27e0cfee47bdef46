package app.search;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.telegram.messenger.FileLog;
import org.telegram.ui.ActionBar.PopupDialog;

import app.callback.FeedCallback;

/**
 * Opens a VOD video or live stream: the stream link goes to the system's player.
 */
public class FeedNavigator {
    /** The player opens in another app, so no player popup is ever on screen here. */
    public static PopupDialog getPopupDialog() {
        return null;
    }

    /**
     * Hands the stream to the player that handles its type: "hls" links as an HLS playlist, others
     * as video.
     */
    public static void openFeedPlayer(Context context, long vodId, String title, String description, String linkType, String streamLink, int width, int height, boolean hasSubset, long color, String thumbnail, FeedCallback feedCallback, int kind) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(streamLink), "hls".equalsIgnoreCase(linkType) ? "application/x-mpegURL" : "video/*");
        intent.putExtra(Intent.EXTRA_TITLE, title);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            FileLog.e(e);
        }
    }
}
