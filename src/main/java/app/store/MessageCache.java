/*
 * Holds one card store per account slot, built on that account's DAO session, and lets callers
 * replace a card or drop every card that carries a given ad timestamp; a slot's instance is
 * created once, under the class lock.
 */
package app.store;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.telvetec.AppContextHolder;
import com.telvetec.Models.AdCard;
import com.telvetec.Models.AdCardDao;

/**
 * The cards of full-screen ads, one store per account slot, keyed by the timestamp of the ad
 * they belong to.
 */
public class MessageCache {

    private AdCardDao dao;

    private static volatile MessageCache[] Instance = new MessageCache[5];

    public static MessageCache getInstance(int accountId) {
        MessageCache localInstance = Instance[accountId];
        if (localInstance == null) {
            synchronized (MessageCache.class) {
                localInstance = Instance[accountId];
                if (localInstance == null) {
                    Instance[accountId] = localInstance = new MessageCache(accountId);
                }
            }
        }
        return localInstance;
    }

    private MessageCache(int accountId) {
        dao = AppContextHolder.getDaoSession(accountId).getAdCardDao();
    }

    public void clearCards(long timestamp) {
        try {
            // The delete runs in the database without detaching the matching entities cached in
            // the session; any failure goes to crash reporting and is swallowed, so a caller never
            // sees it.
            dao.queryBuilder().where(AdCardDao.Properties.Timestamp.eq(timestamp)).buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    public void saveCard(AdCard card) {
        dao.insertOrReplace(card);
    }
}
