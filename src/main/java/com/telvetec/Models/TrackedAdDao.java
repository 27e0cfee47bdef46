/*
 * Converts TrackedAd objects to and from TRACKED_AD rows for greenDAO. bindValues writes an entity
 * into a statement. The readEntity and readKey methods read cursor columns starting at a given
 * offset. updateKeyAfterInsert copies the new row id back into the entity. The column order must
 * agree across the CREATE statement, the 1-based bind indexes, the cursor offsets and Properties:
 * _id comes first and MESSAGE_ID second.
 */
package com.telvetec.Models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;

/**
 * greenDAO DAO mapping TrackedAd entities (the contacts-change log) to TRACKED_AD rows. "_id" is
 * the owner id, assigned on insert; MESSAGE_ID is the id of the user whose contact changed.
 */
public class TrackedAdDao extends org.greenrobot.greendao.AbstractDao<TrackedAd, Long> {

    public static final String TABLENAME = "TRACKED_AD";

    public TrackedAdDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement becomes CREATE TABLE IF NOT EXISTS. It then does
        // nothing on an existing table instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TRACKED_AD\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: ownerId
                "\"MESSAGE_ID\" INTEGER NOT NULL );"); // 1: messageId
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TrackedAd entity) {
        // Wraps the Android statement so that both overloads share one binding path.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    /**
     * A null owner id is left unbound, so SQLite assigns the next one.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TrackedAd entity) {
        // The statement is cleared first. Otherwise an owner id bound for an earlier entity would
        // stay on the reused statement when this entity's owner id is null.
        stmt.clearBindings();
        Long ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindLong(1, ownerId);
        }
        stmt.bindLong(2, entity.getMessageId());
    }

    @Override
    public Long getKey(TrackedAd entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.getOwnerId() : null;
    }

    @Override
    public boolean hasKey(TrackedAd entity) {
        return entity.getOwnerId() != null;
    }

    @Override
    public TrackedAd readEntity(Cursor cursor, int offset) {
        // offset is this entity's first column, so _id is read at offset and MESSAGE_ID at offset
        // + 1. A NULL _id becomes a null owner id.
        return new TrackedAd(cursor.isNull(offset) ? null : cursor.getLong(offset), cursor.getLong(offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, TrackedAd entity, int offset) {
        entity.setOwnerId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setMessageId(cursor.getLong(offset + 1));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected final Long updateKeyAfterInsert(TrackedAd entity, long rowId) {
        // Stores the SQLite row id as the owner id, so the entity holds its key once the insert
        // returns.
        entity.setOwnerId(rowId);
        return rowId;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    public static class Properties {
        public final static org.greenrobot.greendao.Property OwnerId = new org.greenrobot.greendao.Property(0, Long.class, "ownerId", true, "_id");
        public final static org.greenrobot.greendao.Property MessageId = new org.greenrobot.greendao.Property(1, long.class, "messageId", false, "MESSAGE_ID");
    }
}
