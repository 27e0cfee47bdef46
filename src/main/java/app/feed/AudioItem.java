/*
 * Gson-mapped audio entry of the feed that, when first requested, turns its stream fields into a
 * media-player entry wrapped in a locally built outgoing message. The entry is cached in a
 * transient field, so it is built once per object and is left out of serialization.
 */
package app.feed;

import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.util.HashMap;

import org.telegram.messenger.FileLoader;
import org.telegram.messenger.MediaController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.PeerUser;
import org.telegram.tgnet.Document;
import org.telegram.tgnet.DocumentAttributeAudio;
import org.telegram.tgnet.PlainMessage;
import org.telegram.tgnet.DocumentAttributeFilename;
import org.telegram.tgnet.MessageMediaDocument;
import org.telegram.tgnet.Message;
import org.telegram.tgnet.DocumentAttribute;
import org.telegram.tgnet.MessageMedia;

import app.model.AudioMetaKeys;

public class AudioItem {
    @SerializedName(value = "viewer_count")
    private int viewerCount;
    @SerializedName(value = "timestamp_value")
    private long timestampValue;
    @SerializedName(value = "provider_logo")
    private String providerLogo;
    @SerializedName(value = "thumbnail")
    private String thumbnail;
    @SerializedName(value = "provider_description")
    private String providerDescription;
    @SerializedName(value = "stream_link")
    private String streamLink;
    @SerializedName(value = "link_type")
    private String linkType;
    @SerializedName(value = "album")
    private String album;
    @SerializedName(value = "artist")
    private String artist;
    @SerializedName(value = "duration")
    private long duration;

    /**
     * Null until getOrCreateAudioEntry first runs; transient keeps it out of Gson reading and
     * writing.
     */
    private transient MediaController.AudioEntry audioEntry;

    public long getTimestampValue() {
        return timestampValue;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getProviderDescription() {
        return providerDescription;
    }

    /**
     * Later calls return the cached entry unchanged and ignore any new title or vodId; vodId is
     * narrowed to int for the entry and message ids.
     */
    public MediaController.AudioEntry getOrCreateAudioEntry(String title, long vodId) {
        if (audioEntry == null)
            audioEntry = createAudioEntry(title, (int) vodId);
        return audioEntry;
    }

    // Wraps the stream in a local outgoing message so the media player can play it.
    private MediaController.AudioEntry createAudioEntry(String title, int id) {
        MediaController.AudioEntry audioEntry = new MediaController.AudioEntry();
        audioEntry.id = id;
        audioEntry.author = artist;
        audioEntry.title = title;
        // A null stream link becomes an empty path, so new File below never receives null.
        if (streamLink != null)
            audioEntry.path = streamLink;
        else
            audioEntry.path = "";

        audioEntry.duration = (int) duration;
        audioEntry.genre = album;

        // Built only to read the extension, name and length of the path.
        File file = new File(audioEntry.path);

        Message message = new PlainMessage();
        message.out = true;
        message.id = id;
        message.from_id = new PeerUser();
        // The sender is the selected account's own user, and peer_id points at the same PeerUser
        // object.
        message.from_id.user_id = UserConfig.getInstance(UserConfig.selectedAccount).getClientUserId();
        message.peer_id = message.from_id;
        // timestampValue is in milliseconds, the message date in seconds
        message.date = (int) (timestampValue / 1000);
        message.random_id = "-1";

        message.local_path = audioEntry.path;
        MessageMedia media = new MessageMediaDocument();
        message.media = media;
        media.flags |= 3;
        media.document = new Document();
        message.flags |= 0x300;

        // The params map carries the item's metadata as strings, for example a duration of 215
        // becomes "215"; a null album, artist or link type is stored as a null value, which
        // HashMap allows.
        HashMap<String, String> params = new HashMap<>();
        params.put(AudioMetaKeys.ALBUM, album);
        params.put(AudioMetaKeys.DURATION, "" + duration);
        params.put(AudioMetaKeys.ARTIST, artist);
        params.put(AudioMetaKeys.TITLE, title);
        params.put(AudioMetaKeys.LINK_TYPE, linkType);
        params.put(AudioMetaKeys.TIMESTAMP, getTimestampValue() + "");
        params.put("TurkgramAudio", "Audio");
        message.params = params;


        String ext = FileLoader.getFileExtension(file);
        message.media.document.id = 0;
        message.media.document.access_hash = 0;
        message.media.document.date = message.date;
        // An empty extension falls back to audio/mp3.
        message.media.document.mime_type = "audio/" + (ext.length() > 0 ? ext : "mp3");
        // File.length() returns 0 when no file exists at the path, and the cast narrows the long
        // size to int.
        message.media.document.size = (int) file.length();
        message.media.document.dc_id = 0;

        // Copies the entry's duration, title and author onto the document as its audio attribute.
        DocumentAttribute attributeAudio = new DocumentAttributeAudio();
        attributeAudio.duration = audioEntry.duration;
        attributeAudio.title = audioEntry.title;
        attributeAudio.performer = audioEntry.author;
        attributeAudio.flags |= 3;
        message.media.document.attributes.add(attributeAudio);

        DocumentAttribute fileName = new DocumentAttributeFilename();
        fileName.file_name = file.getName();
        message.media.document.attributes.add(fileName);

        // Wraps the message for the selected account; FeedItem.openItem plays or pauses this
        // object.
        audioEntry.messageObject = new MessageObject(UserConfig.selectedAccount, message, false, true);
        return audioEntry;
    }

}
