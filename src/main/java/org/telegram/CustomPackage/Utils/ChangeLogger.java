package org.telegram.CustomPackage.Utils;

import com.telvetec.AppContextHolder;
import com.telvetec.Models.TrackedAd;
import com.telvetec.Models.TrackedAdDao;

import java.util.List;

/**
 * The log of contact changes of one account, kept in that account's database: one TrackedAd row
 * per change, its owner id the row id and its message id the user whose contact changed.
 */
public class ChangeLogger {

    private static final ChangeLogger[] instances = new ChangeLogger[5];
    private final int account;

    private ChangeLogger(int account) {
        this.account = account;
    }

    public static synchronized ChangeLogger getInstance(int account) {
        if (instances[account] == null) {
            instances[account] = new ChangeLogger(account);
        }
        return instances[account];
    }

    private TrackedAdDao getDao() {
        return AppContextHolder.getDaoSession(account).getTrackedAdDao();
    }

    /**
     * The entries in the order they were recorded.
     */
    public List<TrackedAd> getAll() {
        return getDao().queryBuilder().orderAsc(TrackedAdDao.Properties.OwnerId).list();
    }

    public void deleteItem(Long ownerId) {
        getDao().deleteByKey(ownerId);
    }

    public void clearAll() {
        getDao().deleteAll();
    }
}
