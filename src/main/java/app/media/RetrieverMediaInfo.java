/*
 * Fills the MediaInfo fields from the platform MediaMetadataRetriever and builds a cover bitmap
 * and a small thumbnail from the embedded picture. The retriever is released when the constructor
 * ends, so every value is read inside it. An exception while reading sets failed. Fields set
 * before the exception keep their values, and the rest stay at their defaults. open treats a
 * failed instance as no result.
 */
package app.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import java.io.File;

import org.telegram.messenger.FileLog;

public class RetrieverMediaInfo extends MediaInfo {
    /**
     * Read by MediaInfo.open, which returns null when it is true.
     */
    public boolean failed;
    private final MediaMetadataRetriever retriever = new MediaMetadataRetriever();

    public RetrieverMediaInfo(File path) {
        try {
            retriever.setDataSource(path.getAbsolutePath());

            this.errorCode = "OTHER";
            this.albumArtist = "0";
            this.duration = getLongMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            this.title = getStringMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE); // nullable
            this.artist = getStringMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST); // nullable
            this.albumArtistName = getStringMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUMARTIST); // nullable
            this.album = getStringMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM); // nullable
            this.year = getShortMetadata(MediaMetadataRetriever.METADATA_KEY_YEAR);
            this.genre = getStringMetadata(MediaMetadataRetriever.METADATA_KEY_GENRE); // nullable
            this.trackNumber = getShortMetadata(MediaMetadataRetriever.METADATA_KEY_CD_TRACK_NUMBER);
            this.discNumber = getShortMetadata(MediaMetadataRetriever.METADATA_KEY_DISC_NUMBER);
            // The retriever gives bits per second, which a short can't hold, so kbps is kept.
            this.bitrate = (short) (getLongMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE) / 1000);
            this.composer = getStringMetadata(MediaMetadataRetriever.METADATA_KEY_COMPOSER); // nullable

            byte[] bytes = retriever.getEmbeddedPicture();
            if (bytes != null) {
                // decodeByteArray yields null for bytes it cannot decode, which leaves both
                // coverArt and thumbnail null.
                coverArt = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
            if (coverArt != null) {
                // The longer side is scaled to 120 pixels. A 600x400 cover gives scale 5 and a
                // 120x80 thumbnail, and a 60x40 cover gives 0.5 and is enlarged to 120x80.
                float scale = (float) Math.max(coverArt.getWidth(), coverArt.getHeight()) / 120f;
                if (scale > 0) {
                    thumbnail = Bitmap.createScaledBitmap(coverArt, (int) (coverArt.getWidth() / scale), (int) (coverArt.getHeight() / scale), true);
                } else {
                    thumbnail = coverArt;
                }
            }
        } catch (Exception e) {
            failed = true;
            FileLog.e(e);
        }
        // This runs after the first try, so the retriever is released whether reading succeeded or
        // failed.
        try {
            if (retriever != null)
                retriever.release();
        } catch (Exception e) {
            FileLog.e(e);
        }
    }

    private short getShortMetadata(int metadata) {
        try {
            // extractMetadata returns null for an absent key, which makes parseShort throw.
            // Missing values, unparseable values and values outside the short range such as
            // "40000" therefore all become 0.
            return Short.parseShort(retriever.extractMetadata(metadata));
        } catch (Exception e) {
            return 0;
        }
    }

    private long getLongMetadata(int metadata) {
        try {
            // Same fallback to 0 as getShortMetadata, but over the long range; duration and
            // bitrate are read through it.
            return Long.parseLong(retriever.extractMetadata(metadata));
        } catch (Exception e) {
            return 0;
        }
    }

    private String getStringMetadata(int metadata) {
        try {
            return retriever.extractMetadata(metadata);
        } catch (Exception e) {
            return null;
        }
    }
}
