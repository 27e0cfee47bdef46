/*
 * Maps ExternalAd objects to FULL_SCREEN_AD rows for greenDAO and reads them back. Binding walks
 * the 24 columns in table order with indexes 1 to 24, reading walks the same order at offset + 0
 * to offset + 23, and Properties repeats the ordinals, so these four lists must change together.
 * The key is the ad's own long id, always bound on insert. After a read or insert greenDAO
 * attaches the entity, and attachEntity hands it the session so ExternalAd can load its AdCard
 * rows.
 */
package com.telvetec.Models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;

/**
 * greenDAO DAO mapping ExternalAd entities to FULL_SCREEN_AD rows, keyed by the server's ad id in
 * "_id". The ad's cards are not a column: MessageCache keeps them under the ad's timestamp.
 */
public class FullScreenAdDao extends org.greenrobot.greendao.AbstractDao<ExternalAd, Long> {

    public static final String TABLENAME = "FULL_SCREEN_AD";
    /**
     * Kept with its concrete type so attachEntity can pass it to ExternalAd.setDaoSession, which
     * needs getAdCardDao.
     */
    private DaoSession daoSession;

    public FullScreenAdDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists false the statement fails if the table already exists. The key column
        // has no AUTOINCREMENT, so the id bound on insert is used as given.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order fixes the bind indexes 1 to 24 and the read offsets 0 to 23 used below.
        db.execSQL("CREATE TABLE " + constraint + "\"FULL_SCREEN_AD\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 1: timestamp
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"EXPIRE_TIME\" INTEGER NOT NULL ," + // 3: expireTime
                "\"ALWAYS_SHOW\" INTEGER NOT NULL ," + // 4: alwaysShow
                "\"FREQUENCY_KEY\" TEXT," + // 5: frequencyKey
                "\"FORCE\" INTEGER NOT NULL ," + // 6: force
                "\"LAST_SHOW_TIME\" INTEGER NOT NULL ," + // 7: lastShowTime
                "\"SHOW_INTERVAL\" INTEGER NOT NULL ," + // 8: showInterval
                "\"TRACKING_URL\" TEXT," + // 9: trackingUrl
                "\"VARIATION\" INTEGER NOT NULL ," + // 10: variation
                "\"SUBTYPE\" INTEGER NOT NULL ," + // 11: subtype
                "\"REMAINING_SHOWS\" INTEGER NOT NULL ," + // 12: remainingShows
                "\"LOGO_URL\" TEXT," + // 13: logoUrl
                "\"LOGO_HASH\" TEXT," + // 14: logoHash
                "\"IMAGE_URL\" TEXT," + // 15: imageUrl
                "\"IMAGE_HASH\" TEXT," + // 16: imageHash
                "\"BACKGROUND_URL\" TEXT," + // 17: backgroundUrl
                "\"INTENT_URL\" TEXT," + // 18: intentUrl
                "\"PACKAGE_NAME\" TEXT," + // 19: packageName
                "\"SMS_NUMBER\" TEXT," + // 20: smsNumber
                "\"SMS_BODY\" TEXT," + // 21: smsBody
                "\"TRACKING_URLS\" TEXT," + // 22: trackingUrls
                "\"POPUP_ID\" INTEGER NOT NULL );"); // 23: popupId
    }

    @Override
    protected final void attachEntity(ExternalAd entity) {
        // The base class attaches the entity first; then setDaoSession loads its cards, so an ad
        // read through this DAO arrives with its cards unless it already had them.
        super.attachEntity(entity);
        entity.setDaoSession(daoSession);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ExternalAd entity) {
        // Wraps the Android statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    /**
     * Null text columns are left unbound and stored as NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ExternalAd entity) {
        // The statement is reused across ads and bindText skips nulls, so without clearing a null
        // text field would keep the previous ad's value.
        stmt.clearBindings();
        // The id is always bound, so a row gets the ad's own id; a second insert with the same id
        // breaks the primary key unless the insert replaces.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getTimestamp());
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getExpireTime());
        // Booleans are stored as 1 or 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(5, entity.isAlwaysShow() ? 1L : 0L);
        // Bind index is column offset plus one: FREQUENCY_KEY is column 5, so it binds at 6 and is
        // read at offset + 5.
        bindText(stmt, 6, entity.getFrequencyKey());
        stmt.bindLong(7, entity.isForce() ? 1L : 0L);
        stmt.bindLong(8, entity.getLastShowTime());
        stmt.bindLong(9, entity.getShowInterval());
        bindText(stmt, 10, entity.getTrackingUrl());
        stmt.bindLong(11, entity.getVariation());
        stmt.bindLong(12, entity.getSubtype());
        stmt.bindLong(13, entity.getRemainingShows());
        bindText(stmt, 14, entity.getLogoUrl());
        bindText(stmt, 15, entity.getLogoHash());
        bindText(stmt, 16, entity.getImageUrl());
        // IMAGE_HASH is not a field of BannerAdItem or ExternalAd; it is inherited through them.
        bindText(stmt, 17, entity.getImageHash());
        bindText(stmt, 18, entity.getBackgroundUrl());
        bindText(stmt, 19, entity.getIntentUrl());
        bindText(stmt, 20, entity.getPackageName());
        bindText(stmt, 21, entity.getSmsNumber());
        bindText(stmt, 22, entity.getSmsBody());
        bindText(stmt, 23, entity.getTrackingUrls());
        // POPUP_ID is column 23, the last one, so 24 is the highest index; a new column would bind
        // at 25 and be read at offset + 24.
        stmt.bindLong(24, entity.getPopupId());
    }

    /**
     * A skipped index stays NULL only because bindValues cleared all bindings first.
     */
    private static void bindText(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    public Long getKey(ExternalAd entity) {
        // The primitive id is boxed, so any non-null ad gives a non-null key, 0 included.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ExternalAd entity) {
        // A primitive id cannot be missing, so greenDAO never sees a non-null ad as lacking a key.
        return entity != null;
    }

    @Override
    public ExternalAd readEntity(Cursor cursor, int offset) {
        // cards start null, so setDaoSession loads them when the DAO attaches this ad.
        ExternalAd entity = new ExternalAd();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ExternalAd entity, int offset) {
        // NOT NULL columns are read straight; each nullable text column is checked with isNull so
        // a missing value becomes null.
        entity.setId(cursor.getLong(offset + 0));
        entity.setTimestamp(cursor.getLong(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setExpireTime(cursor.getLong(offset + 3));
        // Reads back the 1 or 0 bound at index 5.
        entity.setAlwaysShow(cursor.getShort(offset + 4) != 0);
        entity.setFrequencyKey(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setForce(cursor.getShort(offset + 6) != 0);
        entity.setLastShowTime(cursor.getLong(offset + 7));
        entity.setShowInterval(cursor.getLong(offset + 8));
        entity.setTrackingUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setVariation(cursor.getInt(offset + 10));
        entity.setSubtype(cursor.getInt(offset + 11));
        entity.setRemainingShows(cursor.getInt(offset + 12));
        entity.setLogoUrl(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLogoHash(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setImageUrl(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // setImageHash is inherited, like getImageHash in bindValues.
        entity.setImageHash(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setBackgroundUrl(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setIntentUrl(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setPackageName(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setSmsNumber(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setSmsBody(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setTrackingUrls(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        // Offset 23 is the last column; a column added to createTable must be read here at the
        // matching offset.
        entity.setPopupId(cursor.getInt(offset + 23));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No null check: "_id" is NOT NULL, so every row has a key.
        return cursor.getLong(offset + 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(ExternalAd entity, long rowId) {
        // "_id" is the rowid, so the inserted rowid becomes the entity id.
        entity.setId(rowId);
        // Returned as the key greenDAO uses for this ad from now on.
        return rowId;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets update() rewrite a stored ad's row by its id.
        return true;
    }

    /**
     * Ordinals match the column offsets, and true marks Id as the primary key; these are the
     * properties that queries on this table filter by.
     */
    public static class Properties {
        /**
         * A primitive long, matching the entity's id and the NOT NULL key column.
         */
        public final static org.greenrobot.greendao.Property Id = new org.greenrobot.greendao.Property(0, long.class, "id", true, "_id");
        public final static org.greenrobot.greendao.Property Timestamp = new org.greenrobot.greendao.Property(1, long.class, "timestamp", false, "TIMESTAMP");
        public final static org.greenrobot.greendao.Property Type = new org.greenrobot.greendao.Property(2, int.class, "type", false, "TYPE");
        public final static org.greenrobot.greendao.Property ExpireTime = new org.greenrobot.greendao.Property(3, long.class, "expireTime", false, "EXPIRE_TIME");
        public final static org.greenrobot.greendao.Property AlwaysShow = new org.greenrobot.greendao.Property(4, boolean.class, "alwaysShow", false, "ALWAYS_SHOW");
        public final static org.greenrobot.greendao.Property FrequencyKey = new org.greenrobot.greendao.Property(5, String.class, "frequencyKey", false, "FREQUENCY_KEY");
        public final static org.greenrobot.greendao.Property Force = new org.greenrobot.greendao.Property(6, boolean.class, "force", false, "FORCE");
        public final static org.greenrobot.greendao.Property LastShowTime = new org.greenrobot.greendao.Property(7, long.class, "lastShowTime", false, "LAST_SHOW_TIME");
        public final static org.greenrobot.greendao.Property ShowInterval = new org.greenrobot.greendao.Property(8, long.class, "showInterval", false, "SHOW_INTERVAL");
        public final static org.greenrobot.greendao.Property TrackingUrl = new org.greenrobot.greendao.Property(9, String.class, "trackingUrl", false, "TRACKING_URL");
        public final static org.greenrobot.greendao.Property Variation = new org.greenrobot.greendao.Property(10, int.class, "variation", false, "VARIATION");
        public final static org.greenrobot.greendao.Property Subtype = new org.greenrobot.greendao.Property(11, int.class, "subtype", false, "SUBTYPE");
        public final static org.greenrobot.greendao.Property RemainingShows = new org.greenrobot.greendao.Property(12, int.class, "remainingShows", false, "REMAINING_SHOWS");
        public final static org.greenrobot.greendao.Property LogoUrl = new org.greenrobot.greendao.Property(13, String.class, "logoUrl", false, "LOGO_URL");
        public final static org.greenrobot.greendao.Property LogoHash = new org.greenrobot.greendao.Property(14, String.class, "logoHash", false, "LOGO_HASH");
        public final static org.greenrobot.greendao.Property ImageUrl = new org.greenrobot.greendao.Property(15, String.class, "imageUrl", false, "IMAGE_URL");
        public final static org.greenrobot.greendao.Property ImageHash = new org.greenrobot.greendao.Property(16, String.class, "imageHash", false, "IMAGE_HASH");
        public final static org.greenrobot.greendao.Property BackgroundUrl = new org.greenrobot.greendao.Property(17, String.class, "backgroundUrl", false, "BACKGROUND_URL");
        public final static org.greenrobot.greendao.Property IntentUrl = new org.greenrobot.greendao.Property(18, String.class, "intentUrl", false, "INTENT_URL");
        public final static org.greenrobot.greendao.Property PackageName = new org.greenrobot.greendao.Property(19, String.class, "packageName", false, "PACKAGE_NAME");
        public final static org.greenrobot.greendao.Property SmsNumber = new org.greenrobot.greendao.Property(20, String.class, "smsNumber", false, "SMS_NUMBER");
        public final static org.greenrobot.greendao.Property SmsBody = new org.greenrobot.greendao.Property(21, String.class, "smsBody", false, "SMS_BODY");
        public final static org.greenrobot.greendao.Property TrackingUrls = new org.greenrobot.greendao.Property(22, String.class, "trackingUrls", false, "TRACKING_URLS");
        public final static org.greenrobot.greendao.Property PopupId = new org.greenrobot.greendao.Property(23, int.class, "popupId", false, "POPUP_ID");
    }
}
