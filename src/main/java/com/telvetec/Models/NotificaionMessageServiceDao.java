/*
 * Maps NotificationMessageService entities to the NOTIFICAION_MESSAGE_SERVICE SQLite table for
 * greenDAO. createTable defines eight columns. bindValues writes an entity into a prepared
 * statement in that column order, and readEntity rebuilds an entity from a cursor row in the same
 * order, so the SQL, both bind methods, readEntity and Properties must change together. The row id
 * is also the entity key, and attachEntity gives each entity it attaches the shared DaoSession.
 */
package com.telvetec.Models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

public class NotificaionMessageServiceDao extends org.greenrobot.greendao.AbstractDao<NotificationMessageService, Long> {

    public static final String TABLENAME = "NOTIFICAION_MESSAGE_SERVICE";
    /**
     * Session received at construction; attachEntity passes it to each entity this DAO attaches.
     */
    private DaoSession daoSession;

    public NotificaionMessageServiceDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS and does nothing on an
     * existing table; with false it fails if the table already exists.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"NOTIFICAION_MESSAGE_SERVICE\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"SERVICE_ID\" INTEGER NOT NULL ," + // 1: serviceId
                "\"MESSAGE\" TEXT," + // 2: message
                "\"PHOTO\" TEXT," + // 3: photo
                "\"WIDTH\" INTEGER NOT NULL ," + // 4: width
                "\"HEIGHT\" INTEGER NOT NULL ," + // 5: height
                "\"DATE\" INTEGER NOT NULL ," + // 6: date
                "\"READED\" INTEGER NOT NULL );"); // 7: readed
    }

    @Override
    protected final void attachEntity(NotificationMessageService entity) {
        super.attachEntity(entity);
        entity.setDaoSession(daoSession);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NotificationMessageService entity) {
        // Clearing first matters because a null message or photo is not bound at all; its cleared
        // slot goes in as SQL NULL instead of keeping the value from the previous entity.
        stmt.clearBindings();
        // Statement slots are 1-based, so slot n holds the column that readEntity reads at cursor
        // offset n-1.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getServiceId());

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(3, message);
        }

        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(4, photo);
        }
        stmt.bindLong(5, entity.getWidth());
        stmt.bindLong(6, entity.getHeight());
        stmt.bindLong(7, entity.getDate());
        // The boolean is stored as 1 or 0 in an INTEGER column; readEntity turns any non-zero
        // value back into true.
        stmt.bindLong(8, entity.isReaded() ? 1L : 0L);
    }

    /**
     * Same bindings as the SQLiteStatement overload, for greenDAO's wrapper statement type; the
     * two must stay identical.
     */
    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, NotificationMessageService entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getServiceId());

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(3, message);
        }

        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(4, photo);
        }
        stmt.bindLong(5, entity.getWidth());
        stmt.bindLong(6, entity.getHeight());
        stmt.bindLong(7, entity.getDate());
        stmt.bindLong(8, entity.isReaded() ? 1L : 0L);
    }

    /**
     * Returns null only when the entity itself is null; otherwise it returns the entity's id.
     */
    @Override
    public Long getKey(NotificationMessageService entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public NotificationMessageService readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, so with offset 3 the message is
        // read from column 5. Nullable text columns are checked with isNull so that SQL NULL
        // becomes a Java null.
        NotificationMessageService entity = new NotificationMessageService( //
                cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // serviceId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // message
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // photo
                cursor.getInt(offset + 4), // width
                cursor.getInt(offset + 5), // height
                cursor.getLong(offset + 6), // date
                cursor.getShort(offset + 7) != 0 // readed
        );
        return entity;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, the _id.
        return cursor.getLong(offset + 0);
    }

    /**
     * After an insert greenDAO passes the new SQLite rowid. Because _id is the INTEGER PRIMARY
     * KEY, the rowid is the id, and it is written back into the entity.
     */
    @Override
    protected final Long updateKeyAfterInsert(NotificationMessageService entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Column metadata used to build queries. Each ordinal matches the column's position in
     * createTable and readEntity, and only Id is flagged as the primary key.
     */
    public static class Properties {
        public final static org.greenrobot.greendao.Property Id = new org.greenrobot.greendao.Property(0, long.class, "id", true, "_id");
        public final static org.greenrobot.greendao.Property ServiceId = new org.greenrobot.greendao.Property(1, long.class, "serviceId", false, "SERVICE_ID");
        public final static org.greenrobot.greendao.Property Message = new org.greenrobot.greendao.Property(2, String.class, "message", false, "MESSAGE");
        public final static org.greenrobot.greendao.Property Photo = new org.greenrobot.greendao.Property(3, String.class, "photo", false, "PHOTO");
        public final static org.greenrobot.greendao.Property Width = new org.greenrobot.greendao.Property(4, int.class, "width", false, "WIDTH");
        public final static org.greenrobot.greendao.Property Height = new org.greenrobot.greendao.Property(5, int.class, "height", false, "HEIGHT");
        public final static org.greenrobot.greendao.Property Date = new org.greenrobot.greendao.Property(6, long.class, "date", false, "DATE");
        public final static org.greenrobot.greendao.Property Readed = new org.greenrobot.greendao.Property(7, boolean.class, "readed", false, "READED");
    }
}
