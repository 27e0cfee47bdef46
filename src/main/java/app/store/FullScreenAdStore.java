/*
 * Stores full-screen ads for one account in a greenDAO table, with one shared store per account
 * slot from getInstance. Lookups, listing and deletes go straight to the DAO, while save also
 * pushes the ad's cards into MessageCache for the same account under the ad's timestamp. findById,
 * loadAll, deleteById and save catch exceptions, report them to Crashlytics and return null or
 * nothing; clear and delete let failures reach the caller.
 */
package app.store;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.telvetec.AppContextHolder;
import com.telvetec.Models.AdCard;
import com.telvetec.Models.ExternalAd;
import com.telvetec.Models.FullScreenAdDao;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class FullScreenAdStore {


    private FullScreenAdDao dao;

    /**
     * One slot per account index, so valid ids run from 0 to 4; any other index throws
     * ArrayIndexOutOfBoundsException in getInstance.
     */
    private static volatile FullScreenAdStore[] Instance = new FullScreenAdStore[5];
    private int accountId;

    /**
     * The unlocked read is rechecked under the class lock, so concurrent first calls for the same
     * slot build one store between them.
     */
    public static FullScreenAdStore getInstance(int addId) {
        FullScreenAdStore localInstance = Instance[addId];
        if (localInstance == null) {
            synchronized (FullScreenAdStore.class) {
                localInstance = Instance[addId];
                if (localInstance == null) {
                    Instance[addId] = localInstance = new FullScreenAdStore(addId);
                }
            }
        }
        return localInstance;
    }

    /**
     * Keeps the account id because save needs it again to reach the matching MessageCache.
     */
    private FullScreenAdStore(int acc) {
        accountId=acc;
        dao = AppContextHolder.getDaoSession(accountId).getFullScreenAdDao();
    }

    public void clear() {
        dao.deleteAll();
    }
    /**
     * Limits the query to one row and returns it; gives null both when no ad has that id and when
     * the query throws, so callers can't tell a miss from a failure.
     */
    public ExternalAd findById(long adId) {
        try {
            List<ExternalAd> ads = dao.queryBuilder().where(FullScreenAdDao.Properties.Id.eq(adId)).limit(1).list();
            if (ads != null && ads.size() == 1) {
                return ads.get(0);
            }
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
            return null;
        }
        return null;
    }

    /**
     * Returns rows with a non-null id in ascending id order; an empty table gives an empty list,
     * but a failed query gives null.
     */
    public List loadAll() {
        try {
            QueryBuilder<ExternalAd> qb = dao.queryBuilder();
            return
                    qb.where(FullScreenAdDao.Properties.Id.isNotNull()).orderAsc(FullScreenAdDao.Properties.Id).list();

        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
            return null;
        }
    }
    public void deleteById(long adId)
    {
        try {
            QueryBuilder<ExternalAd> qb = dao.queryBuilder();
        // Deletes in SQL without detaching entities, so ExternalAd objects this DAO has already
        // loaded stay in its cache after their row is gone.
        qb.where(FullScreenAdDao.Properties.Id.eq(adId)).buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }

    }

    /**
     * A null ad is ignored. insertOrReplace writes the row first, so an ad whose id already exists
     * replaces the old row before its cards are handled.
     */
    public void save(ExternalAd fulScreenAd) {
        if (fulScreenAd == null)
            return;

        try {
            this.dao.insertOrReplace(fulScreenAd);

            // The clear for this timestamp runs before the loop saves cards stamped with that same
            // timestamp.
            MessageCache.getInstance(accountId).clearCards(fulScreenAd.getTimestamp());

            List<AdCard> cards = fulScreenAd.getCards();
            if (cards != null) {

                // Each card takes the ad's timestamp before it is saved. If one save throws, the
                // loop stops: the ad row and earlier cards stay saved and later cards are skipped.
                for (AdCard card : cards) {
                    card.setTimestamp(fulScreenAd.getTimestamp());
                    MessageCache.getInstance(accountId).saveCard(card);
                }

            }
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    /**
     * Unlike deleteById, this has no try block, so DAO exceptions reach the caller.
     */
    public void delete(ExternalAd ad) {
        this.dao.delete(ad);
    }

}
