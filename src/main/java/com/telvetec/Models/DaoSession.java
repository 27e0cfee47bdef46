/*
 * Builds the three DAOs over one database and registers each under its entity class, so greenDAO
 * finds the DAO for an entity it is handed. createAllTables makes the three tables;
 * AppContextHolder calls it with ifNotExists false only when the file is new.
 */
package com.telvetec.Models;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The DAOs of one account's database. Entities read through a DAO get this session, so they can
 * load their related rows.
 */
public class DaoSession extends AbstractDaoSession {

    private final FullScreenAdDao fullScreenAdDao;
    private final AdCardDao adCardDao;
    private final TrackedAdDao trackedAdDao;

    public DaoSession(Database db) {
        super(db);
        fullScreenAdDao = new FullScreenAdDao(new DaoConfig(db, FullScreenAdDao.class), this);
        adCardDao = new AdCardDao(new DaoConfig(db, AdCardDao.class), this);
        // ExternalAd, not a class named after the table, is what FullScreenAdDao handles, so it is
        // registered under that class.
        registerDao(ExternalAd.class, fullScreenAdDao);
        registerDao(AdCard.class, adCardDao);
        trackedAdDao = new TrackedAdDao(new DaoConfig(db, TrackedAdDao.class), this);
        registerDao(TrackedAd.class, trackedAdDao);
    }

    public static void createAllTables(Database db, boolean ifNotExists) {
        FullScreenAdDao.createTable(db, ifNotExists);
        AdCardDao.createTable(db, ifNotExists);
        TrackedAdDao.createTable(db, ifNotExists);
    }

    public FullScreenAdDao getFullScreenAdDao() {
        return fullScreenAdDao;
    }

    public AdCardDao getAdCardDao() {
        return adCardDao;
    }

    public TrackedAdDao getTrackedAdDao() {
        return trackedAdDao;
    }
}
