/*
 * Maps AdCard objects to AD_CARD rows for greenDAO and reads them back. The bind indexes 1 to 3
 * and the read offsets 0 to 2 follow the column order of createTable, so a new column must be
 * added in all three places and in Properties. A card is new until inserted: it has no id, SQLite
 * picks one, and updateKeyAfterInsert copies it back. ExternalAd uses the Timestamp property to
 * load the cards of one ad.
 */
package com.telvetec.Models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;

/**
 * greenDAO DAO mapping AdCard entities to AD_CARD rows. "_id" is assigned on insert; TIMESTAMP is
 * the timestamp of the ad the card belongs to.
 */
public class AdCardDao extends org.greenrobot.greendao.AbstractDao<AdCard, Long> {

    public static final String TABLENAME = "AD_CARD";

    public AdCardDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted card.
        db.execSQL("CREATE TABLE " + constraint + "\"AD_CARD\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 1: timestamp
                "\"IMAGE_URL\" TEXT);"); // 2: imageUrl
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AdCard entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    /**
     * A null id is left unbound, so SQLite assigns the next one.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AdCard entity) {
        // The statement is reused for many cards; clearing stops a null imageUrl from keeping the
        // previous card's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTimestamp());
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(3, imageUrl);
        }
    }

    @Override
    public Long getKey(AdCard entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AdCard entity) {
        // Only a stored card has an id, so a card not yet inserted answers false.
        return entity.getId() != null;
    }

    @Override
    public AdCard readEntity(Cursor cursor, int offset) {
        AdCard entity = new AdCard();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AdCard entity, int offset) {
        // offset is where this entity's columns begin in the cursor row; with offset 0, column 2
        // is IMAGE_URL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTimestamp(cursor.getLong(offset + 1));
        entity.setImageUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(AdCard entity, long rowId) {
        // Writes the rowid SQLite chose into the card, so the caller's object now has its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * The ordinal of each property is its column offset; Timestamp is what ExternalAd filters on.
     */
    public static class Properties {
        public final static org.greenrobot.greendao.Property Id = new org.greenrobot.greendao.Property(0, Long.class, "id", true, "_id");
        public final static org.greenrobot.greendao.Property Timestamp = new org.greenrobot.greendao.Property(1, long.class, "timestamp", false, "TIMESTAMP");
        public final static org.greenrobot.greendao.Property ImageUrl = new org.greenrobot.greendao.Property(2, String.class, "imageUrl", false, "IMAGE_URL");
    }
}
