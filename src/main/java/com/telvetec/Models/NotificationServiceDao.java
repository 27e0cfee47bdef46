/*
 * Maps NotificationService entities to the NOTIFICATION_SERVICE table for greenDAO: an id plus
 * three nullable text columns. createTable, both bindValues methods, readEntity and Properties
 * share one column order, which must be kept in step when a column is added. The _id column is
 * both the SQLite rowid and the entity key, and attachEntity links each entity it attaches to the
 * DaoSession.
 */
package com.telvetec.Models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

public class NotificationServiceDao extends org.greenrobot.greendao.AbstractDao<NotificationService, Long> {

    public static final String TABLENAME = "NOTIFICATION_SERVICE";
    private DaoSession daoSession;

    public NotificationServiceDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only _id is NOT NULL; name, description and photo may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTIFICATION_SERVICE\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"DESCRIPTION\" TEXT," + // 2: description
                "\"PHOTO\" TEXT);"); // 3: photo
    }

    @Override
    protected final void attachEntity(NotificationService entity) {
        super.attachEntity(entity);
        entity.setDaoSession(daoSession);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NotificationService entity) {
        // Clearing is required because each null string is skipped rather than bound, which leaves
        // its slot as SQL NULL instead of the previous entity's value.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }

        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(4, photo);
        }
    }

    /**
     * Mirrors the SQLiteStatement overload for greenDAO's wrapper statement; slot n matches cursor
     * offset n-1.
     */
    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, NotificationService entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }

        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(4, photo);
        }
    }

    @Override
    public Long getKey(NotificationService entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public NotificationService readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset, so with offset 0 the id is column 0 and photo is
        // column 3. Each text column is checked with isNull first so that NULL yields a Java null.
        NotificationService entity = new NotificationService( //
                cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // description
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // photo
        );
        return entity;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    /**
     * The rowid from the insert equals _id because that column is the INTEGER PRIMARY KEY, so it
     * is copied into the entity and returned as its key.
     */
    @Override
    protected final Long updateKeyAfterInsert(NotificationService entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Ordinals 0 to 3 follow the column order above; only Id is the primary key, mapped to the _id
     * column.
     */
    public static class Properties {
        public final static org.greenrobot.greendao.Property Id = new org.greenrobot.greendao.Property(0, long.class, "id", true, "_id");
        public final static org.greenrobot.greendao.Property Name = new org.greenrobot.greendao.Property(1, String.class, "name", false, "NAME");
        public final static org.greenrobot.greendao.Property Description = new org.greenrobot.greendao.Property(2, String.class, "description", false, "DESCRIPTION");
        public final static org.greenrobot.greendao.Property Photo = new org.greenrobot.greendao.Property(3, String.class, "photo", false, "PHOTO");
    }
}
