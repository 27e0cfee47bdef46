package com.telvetec;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telvetec.Models.DaoSession;

import org.greenrobot.greendao.database.StandardDatabase;

import java.util.Arrays;

/**
 * Holds the application context, set by the Application before any other code runs, and one
 * greenDAO session per account slot (0 to 4), each over its own SQLite file.
 */
public class AppContextHolder {

    private static volatile Context applicationLoader;
    private static final DaoSession[] daoSessions = new DaoSession[5];

    /**
     * Sessions opened before are dropped, so the next getDaoSession opens the files of this context.
     */
    public static void setApplicationLoader(Context context) {
        synchronized (daoSessions) {
            applicationLoader = context;
            Arrays.fill(daoSessions, null);
        }
    }

    public static Context getApplicationLoader() {
        return applicationLoader;
    }

    /**
     * Slot 0 uses "app.db", slot 2 uses "app2.db". The tables are created when the file is new.
     */
    public static DaoSession getDaoSession(int account) {
        synchronized (daoSessions) {
            if (daoSessions[account] == null) {
                SQLiteOpenHelper helper = new SQLiteOpenHelper(applicationLoader, "app" + (account > 0 ? account : "") + ".db", null, 1) {
                    @Override
                    public void onCreate(SQLiteDatabase db) {
                        DaoSession.createAllTables(new StandardDatabase(db), false);
                    }

                    @Override
                    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    }
                };
                daoSessions[account] = new DaoSession(new StandardDatabase(helper.getWritableDatabase()));
            }
            return daoSessions[account];
        }
    }
}
