/*
 * Gson-mapped feed entry whose integer type, read through the ItemType enum, decides what openItem
 * does when the item is opened: start the feed player, present a search screen through the
 * callback, toggle audio playback, or follow a link. Only the sub-object matching the type is
 * read, such as video, live, audio or link. A link starting with '@' is resolved as a username
 * over the network, behind a cancelable progress dialog, before a chat or profile opens. After the
 * switch a view of the item's id is recorded.
 */
package app.feed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MediaController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.MessagesStorage;
import org.telegram.messenger.R;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.ResolveUsernameRequest;
import org.telegram.tgnet.ResolvedPeer;
import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.Chat;
import org.telegram.tgnet.User;
import org.telegram.tgnet.RequestError;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.PopupDialog;
import org.telegram.ui.Components.PlaceholderColors;
import app.callback.FeedCallback;
import app.links.ButtonLinkFactory;
import app.model.ItemType;
import app.search.FeedNavigator;
import app.search.SearchFragment;
import app.tracking.ItemViewTracker;

public class FeedItem {
    @SerializedName(value = "video")
    private VideoItem video;

    @SerializedName(value = "audio")
    private AudioItem audio;

    @SerializedName(value = "live")
    private LiveItem live;

    @SerializedName(value = "box")
    private BoxItem box;

    @SerializedName(value = "link")
    private LinkItem link;

    @SerializedName(value = "admob")
    private AdConfig admob;

    @SerializedName(value = "id")
    private long vodId;

    @SerializedName(value = "type")
    private int type;

    @SerializedName(value = "image")
    private String image;

    @SerializedName(value = "title")
    private String title;

    @SerializedName(value = "description")
    private String description;

    @SerializedName(value = "width")
    private int width;

    @SerializedName(value = "height")
    private int height;

    /**
     * -1 marks an absent color; getColorOrDefault swaps in a placeholder color, while getColor
     * returns the raw value.
     */
    @SerializedName(value = "color")
    private long color = -1;

    @SerializedName(value = "text_color")
    private long textColor;

    @SerializedName(value = "fit")
    private boolean fit;

    @SerializedName(value = "has_subset")
    private boolean hasSubset;

    /**
     * Stays -1 when radius is absent from the JSON, since Gson keeps field initializers for a
     * class with a no-argument constructor.
     */
    @SerializedName(value = "radius")
    private int radius = -1;

    @SerializedName(value = "actions")
    private ArrayList<ActionItem> actions;

    public ArrayList<ActionItem> getActions() {
        return actions;
    }

    public AudioItem getAudio() {
        return audio;
    }

    // -1 means no color was set; a default color is used then.
    public long getColorOrDefault() {
        return color == -1 ? PlaceholderColors.forId(5L, null) : color;
    }

    public BoxItem getBox() {
        return box;
    }

    public long getColor() {
        return color;
    }

    public String getDescription() {
        return description;
    }

    public int getHeight() {
        return height;
    }

    public long getVodId() {
        return vodId;
    }

    public LinkItem getLink() {
        return link;
    }

    public LiveItem getLive() {
        return live;
    }

    public String getImage() {
        return image;
    }

    public int getRadius() {
        return radius;
    }

    public long getTextColor() {
        return textColor;
    }

    public String getTitle() {
        return title;
    }

    public VideoItem getVideo() {
        return video;
    }

    /**
     * type is an index into ItemType.values(), so 0 maps to the first constant and a value outside
     * the enum's range throws ArrayIndexOutOfBoundsException.
     */
    public ItemType getItemType() {
        return ItemType.values()[type];
    }

    public int getWidth() {
        return width;
    }

    public boolean hasSubset() {
        return hasSubset;
    }

    public boolean isFit() {
        return fit;
    }

    /**
     * Returns the same field as hasSubset().
     */
    public boolean isSubsetEnabled() {
        return hasSubset;
    }

    public void openItem(final Context context, final FeedCallback feedCallback, final BaseFragment baseFragment, boolean rtl) {
        try {
            // The bundle is filled only in the Box and VODItem branch.
            Bundle bundle = new Bundle();
            switch (getItemType()) {
                case Video:
                    // A Video item without its video object does nothing here, but a view is still
                    // recorded below.
                    if (video != null)
                        FeedNavigator.openFeedPlayer(context, getVodId(), getTitle(),
                            getDescription(), getVideo().getLinkType(), getVideo().getStreamLink(), 0, 0, hasSubset(), getColorOrDefault(), getVideo().getThumbnail(), feedCallback, ItemType.Video.ordinal());
                    break;
                case Box:
                case VODItem:
                    // Any open feed popup is closed before the search screen is pushed.
                    PopupDialog popup = FeedNavigator.getPopupDialog();
                    if (popup != null)
                        popup.dismiss();
                    // A null or empty title falls back to the description for the new screen's
                    // title.
                    bundle.putString("title", getTitle() != null && getTitle().length() > 0 ? getTitle() : getDescription());
                    bundle.putLong("color", getColorOrDefault());
                    bundle.putLong("chat_id", getVodId());
                    bundle.putBoolean("rtl", rtl);
                    // Without a callback no screen is presented.
                    if (feedCallback != null)
                        feedCallback.onPresentFragment(new SearchFragment(bundle));
                    break;
                case Live:
                    // A live item that carries a link opens that link instead of the player.
                    if (getLink() == null) {
                        FeedNavigator.openFeedPlayer(context, getVodId(), title,
                            getDescription(), getLive().getLinkType(), getLive().getStreamLink(), 0, 0, isSubsetEnabled(), getColorOrDefault(), getLive().getThumbnail(), feedCallback, ItemType.Live.ordinal());
                    } else {
                        ButtonLinkFactory.openLink(context, getLink().getLink());
                    }
                    break;
                case Audio:
                    // The entry is built on first use and then cached inside the AudioItem.
                    MediaController.AudioEntry entry = audio.getOrCreateAudioEntry(getTitle(), getVodId());
                    if (entry != null) {
                        // Playing and not paused means this tap pauses; when paused, stopped or on
                        // another track, the entry becomes the only item of a new playlist
                        // starting at index 0.
                        if (MediaController.getInstance().isPlayingMessage(entry.messageObject) && !MediaController.getInstance().isMessagePaused()) {
                            MediaController.getInstance().pauseMessage(entry.messageObject);
                        } else {
                            ArrayList<MessageObject> messages = new ArrayList<>();
                            messages.add(entry.messageObject);
                            MediaController.getInstance().setPlaylist(messages, entry.messageObject, 0);
                        }
                    }
                    break;
                case link:

                    // Returning here also skips the view recording after the switch. A link
                    // "@news" is passed on as "news" with chat id 0; anything else opens as an
                    // external link.
                    if (getLink() == null)
                        return;
                    // A link starting with '@' names a user or chat to open in the app
                    if (getLink().getLink() != null && getLink().getLink().length() > 0 && getLink().getLink().charAt(0) == '@')
                        openChatByUsername(0, getLink().getLink().substring(1), baseFragment);
                    else
                        ButtonLinkFactory.openExternalLink(context, getLink().getLink());
            }
        } catch (Exception e) {
            // Any exception from the branches is reported with the item's id appended to its
            // message and no separator, so message "boom" with id 7 gives "boomvod_id = 7";
            // control then falls through to the view recording.
            FirebaseCrashlytics.getInstance().recordException(new Exception(e.getMessage() + "vod_id = " + vodId));
        }
        // Reached after every branch and after a caught exception, except the early return in the
        // link case.
        ItemViewTracker.getInstance(ApplicationLoader.applicationContext).recordView(getVodId());
    }

    public void openItemSimple(final Context context, final FeedCallback feedCallback, boolean rtl) {
        // The screen behind the callback hands on its fragment, so '@' links opened from here open their chat.
        openItem(context, feedCallback, feedCallback instanceof BaseFragment ? (BaseFragment) feedCallback : null, rtl);
    }

    /**
     * With a nonzero chatId already in the cache the chat opens at once; otherwise the username is
     * resolved over the network. openItem passes 0, so from there it always takes the network
     * route.
     */
    public void openChatByUsername(final long chatId, final String username, final BaseFragment fragment) {
        // Without a fragment there is no account or screen to open into, so nothing happens.
        if (username == null || fragment == null) {
            return;
        }
        final int currentAccount = fragment.getCurrentAccount();
        Chat chat = null;
        if (chatId != 0) {
            chat = MessagesController.getInstance(currentAccount).getChat(chatId);
        }
        if (chat != null) {
            MessagesController.getInstance(currentAccount).openChatOrProfileWith(null, chat, fragment, 1, false);
            return;
        }

        // The progress dialog needs an activity; without one no request is sent.
        if (fragment.getParentActivity() == null) {
            return;
        }
        final AlertDialog progressDialog = new AlertDialog(fragment.getParentActivity(), 1);
        progressDialog.setMessage(LocaleController.getString("Loading", R.string.Loading));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);

        ResolveUsernameRequest req = new ResolveUsernameRequest();
        req.username = username;
        // reqId is kept so the Cancel button can cancel this request.
        final int reqId = ConnectionsManager.getInstance(currentAccount).sendRequest(req, new RequestDelegate() {
            @Override
            public void run(final TLObject response, final RequestError error) {
                // The response is handled on the UI thread because it touches dialogs, toasts and
                // fragments.
                AndroidUtilities.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A failing dismiss is only logged so the response is still handled.
                            progressDialog.dismiss();
                        } catch (Exception e) {
                            FileLog.e(e);
                        }
                        fragment.setVisibleDialog(null);

                        if (error == null) {
                            ResolvedPeer res = (ResolvedPeer) response;
                            // Resolved users and chats are put in the controller and in storage
                            // before anything opens.
                            MessagesController.getInstance(currentAccount).putUsers(res.users, false);
                            MessagesController.getInstance(currentAccount).putChats(res.chats, false);
                            MessagesStorage.getInstance(currentAccount).putUsersAndChats(res.users, res.chats, false, true);
                            // A chat wins over a user when both come back; if both lists are empty
                            // nothing opens.
                            if (!res.chats.isEmpty()) {
                                MessagesController.getInstance(currentAccount).openChatOrProfileWith(null, res.chats.get(0), fragment, 1, false);
                            } else if (!res.users.isEmpty()) {
                                MessagesController.getInstance(currentAccount).openChatOrProfileWith(res.users.get(0), null, fragment, 0, false);
                            }
                        } else {
                            // The toast is skipped when the fragment no longer has an activity.
                            if (fragment.getParentActivity() != null) {
                                try {
                                    Toast.makeText(fragment.getParentActivity(), LocaleController.getString("NoUsernameFound", R.string.NoUsernameFound), Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {
                                    FileLog.e(e);
                                }
                            }
                        }
                    }
                });
            }
        });
        // The Cancel button is attached after sendRequest because it needs reqId; it cancels the
        // request, closes the dialog and clears the fragment's visible dialog.
        progressDialog.setButton(AlertDialog.BUTTON_NEGATIVE, LocaleController.getString("Cancel", R.string.Cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ConnectionsManager.getInstance(currentAccount).cancelRequest(reqId, true);
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    FileLog.e(e);
                }
                fragment.setVisibleDialog(null);
            }
        });
        // Registering the dialog with the fragment lets both callbacks clear it with
        // setVisibleDialog(null).
        fragment.setVisibleDialog(progressDialog);
        progressDialog.show();
    }

}
