/*
 * Holds audio metadata read from a file and picks the parser that fills it. open reads the first
 * eight bytes and chooses the MP4 parser on a signature at offsets 4 to 7 and the platform
 * retriever on a signature at offsets 0 to 3. It chooses the MP3 parser for paths ending in "mp3"
 * and the retriever for everything else. Subclasses fill the protected fields, and the getters
 * return them unchanged. Any exception, including a file shorter than eight bytes, makes open
 * return null.
 */
package app.media;

import android.graphics.Bitmap;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.RandomAccessFile;

import mp3.Mp3MediaInfo;
import mp4.Mp4MediaInfo;

public abstract class MediaInfo {
    protected String errorCode;
    protected long duration;
    protected String title;
    protected String artist;
    protected String albumArtistName;
    protected String album;
    protected short year;
    protected String genre;
    protected short trackNumber;
    protected short discNumber;
    protected short bitrate;
    protected String composer;
    protected Bitmap thumbnail;
    protected Bitmap coverArt;
    protected String albumArtist;
    protected String lyricist;
    protected short channels;
    protected String sampleRate;
    protected String mimeType;
    protected String comment;
    protected boolean hasEmbeddedPicture;

    public String getAlbum() {
        return album;
    }

    public String getAlbumArtist() {
        // Returns albumArtistName, not the albumArtist field.
        return albumArtistName;
    }

    public String getArtist() {
        return artist;
    }

    public String getLyricist() { return lyricist; }
    public String getComposer() { return composer; }

    public String getMimeType() {
        return mimeType;
    }

    public Bitmap getCoverArt() {
        return coverArt;
    }

    public short getBitrate() {
        return bitrate;
    }

    public short getChannels() {
        return channels;
    }

    public long getDuration() {
        return duration;
    }

    public String getGenre() {
        return genre;
    }

    public String getComment() { return comment; }

    public String getSampleRate() {
        return sampleRate;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public short getTrackNumber() {
        return trackNumber;
    }

    public short getDiscNumber() { return discNumber; }

    public short getYear() {
        return year;
    }

    public boolean hasEmbeddedPicture() {
        return hasEmbeddedPicture;
    }

    public static MediaInfo open(File path) {
        try {
            RandomAccessFile randomAccessFile = new RandomAccessFile(path, "r");
            byte[] bytes = new byte[12];
            try {
                // readFully throws EOFException for a file under eight bytes, and the outer catch
                // turns that into null.
                randomAccessFile.readFully(bytes, 0, 8);
            } finally {
                randomAccessFile.close();
            }
            // The header was read through a separate RandomAccessFile that is already closed, so
            // this stream starts at byte 0; the MP4 and MP3 parsers receive it open.
            BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(path));
            if (bytes[4] == 102 && bytes[5] == 116 && bytes[6] == 121 && bytes[7] == 112)
                return new Mp4MediaInfo(inputStream);

            else if (bytes[0] == 102 && bytes[1] == 76 && bytes[2] == 97 && bytes[3] == 99) {
                // The retriever opens the file by its path, so the stream opened above is closed
                // here instead of being passed on.
                inputStream.close();
                RetrieverMediaInfo retrieverMediaInfo = new RetrieverMediaInfo(path);
                if (retrieverMediaInfo.failed) {
                    return null;
                }
                return retrieverMediaInfo;
            }

            // endsWith is case-sensitive and needs no dot, so "song.MP3" goes to the retriever
            // while a name ending in "xmp3" reaches the MP3 parser.
            if (path.getAbsolutePath().endsWith("mp3")) {
                // path.length() gives the file size in bytes, or 0 if the size cannot be read.
                return new Mp3MediaInfo(inputStream, path.length());
            }

            inputStream.close();
            RetrieverMediaInfo retrieverMediaInfo = new RetrieverMediaInfo(path);
            if (retrieverMediaInfo.failed) {
                return null;
            }
            return retrieverMediaInfo;
        } catch (Exception ex) {
            return null;
        }
    }
}
