package app.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;

import org.telegram.messenger.ApplicationLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * One account's ads of one kind in a database file of their own: each ad's JSON under its id, read
 * back in the order the ads were added.
 */
abstract class AdRowStore<T> {
    private final String fileName;
    private final Class<T> type;
    private final Gson gson = new Gson();
    private Context context;
    private SQLiteOpenHelper helper;

    AdRowStore(String name, int account, Class<T> type) {
        this.fileName = name + account + ".db";
        this.type = type;
    }

    /**
     * The file of the running application.
     */
    private synchronized SQLiteDatabase database() {
        if (helper == null || context != ApplicationLoader.applicationContext) {
            context = ApplicationLoader.applicationContext;
            helper = new SQLiteOpenHelper(context, fileName, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE ads (id TEXT PRIMARY KEY, data TEXT)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    abstract String idOf(T ad);

    /**
     * Throws when an ad with the same id is stored already.
     */
    public void insert(T ad) {
        ContentValues values = new ContentValues();
        values.put("id", idOf(ad));
        values.put("data", gson.toJson(ad));
        database().insertOrThrow("ads", null, values);
    }

    /**
     * Rewrites a stored ad; an ad that is no longer stored stays deleted.
     */
    public void save(T ad) {
        ContentValues values = new ContentValues();
        values.put("data", gson.toJson(ad));
        database().update("ads", values, "id = ?", new String[]{idOf(ad)});
    }

    public void deleteById(String id) {
        database().delete("ads", "id = ?", new String[]{id});
    }

    T find(String id) {
        List<T> ads = query("id = ?", new String[]{id});
        return ads.isEmpty() ? null : ads.get(0);
    }

    public List<T> loadAll() {
        return query(null, null);
    }

    private List<T> query(String selection, String[] args) {
        List<T> ads = new ArrayList<>();
        try (Cursor cursor = database().query("ads", new String[]{"data"}, selection, args, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                ads.add(gson.fromJson(cursor.getString(0), type));
            }
        }
        return ads;
    }
}
