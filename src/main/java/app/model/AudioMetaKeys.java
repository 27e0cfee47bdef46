package app.model;

/**
 * Keys of the parameters stored on the message that wraps a VOD audio stream.
 */
public class AudioMetaKeys {
    public static final String ALBUM = "album";
    public static final String DURATION = "duration";
    public static final String ARTIST = "artist";
    public static final String TITLE = "title";
    public static final String LINK_TYPE = "link_type";
    public static final String TIMESTAMP = "timestamp";
}
