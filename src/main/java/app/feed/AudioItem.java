package app.feed;

import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.util.HashMap;

import org.telegram.messenger.FileLoader;
import org.telegram.messenger.MediaController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.Gw;
import org.telegram.tgnet.Wd;
import org.telegram.tgnet.Yd;
import org.telegram.tgnet.al;
import org.telegram.tgnet.ce;
import org.telegram.tgnet.ln;
import org.telegram.tgnet.s1_2;
import org.telegram.tgnet.v0_2;
import org.telegram.tgnet.x1_2;

import app.model.AudioMetaKeys;

/**
 * Audio feed data filled by Gson. The cached player entry is transient, so Gson neither writes nor
 * reads it.
 */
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
     * Builds the entry once and then returns the cached one, so later title and vodId arguments
     * are ignored. vodId is cut to int, keeping only its low 32 bits.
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
        // A missing stream link becomes an empty path, so the File below has an empty name.
        if (streamLink != null)
            audioEntry.path = streamLink;
        else
            audioEntry.path = "";

        // Duration is narrowed from long to int for both the entry and the audio attribute.
        audioEntry.duration = (int) duration;
        audioEntry.genre = album;

        File file = new File(audioEntry.path);

        s1_2 message = new al();
        message.r = true;
        message.b = id;
        message.f = new Gw();
        message.f.b = UserConfig.getInstance(UserConfig.selectedAccount).getClientUserId();
        message.c = message.f;
        // timestampValue is in milliseconds, the message date in seconds
        message.i = (int) (timestampValue / 1000);
        message.l = "-1";

        message.Y = audioEntry.path;
        x1_2 media = new ln();
        message.m = media;
        media.flags |= 3;
        media.document = new Wd();
        message.n |= 0x300;

        // Metadata stored on the message. Duration and timestamp go in as decimal strings.
        HashMap<String, String> params = new HashMap<>();
        params.put(AudioMetaKeys.ALBUM, album);
        params.put(AudioMetaKeys.DURATION, "" + duration);
        params.put(AudioMetaKeys.ARTIST, artist);
        params.put(AudioMetaKeys.TITLE, title);
        params.put(AudioMetaKeys.LINK_TYPE, linkType);
        params.put(AudioMetaKeys.TIMESTAMP, getTimestampValue() + "");
        params.put("TurkgramAudio", "Audio");
        message.Z = params;


        String ext = FileLoader.getFileExtension(file);
        message.m.document.id = 0;
        message.m.document.access_hash = 0;
        message.m.document.date = message.i;
        // The mime type comes from the path's extension, with audio/mp3 when there is none.
        message.m.document.mime_type = "audio/" + (ext.length() > 0 ? ext : "mp3");
        // A stream URL or an empty path names no local file, so File.length() returns 0 here. Any
        // real length is cut to int.
        message.m.document.size = (int) file.length();
        message.m.document.dc_id = 0;

        v0_2 attributeAudio = new Yd();
        attributeAudio.d = audioEntry.duration;
        attributeAudio.o = audioEntry.title;
        attributeAudio.p = audioEntry.author;
        attributeAudio.f |= 3;
        message.m.document.attributes.add(attributeAudio);

        v0_2 fileName = new ce();
        fileName.k = file.getName();
        message.m.document.attributes.add(fileName);

        // openItem plays and pauses this message object and compares it with the one now playing.
        audioEntry.messageObject = new MessageObject(UserConfig.selectedAccount, message, false, true);
        return audioEntry;
    }

}
