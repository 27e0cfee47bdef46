/*
 * Keeps a story count per user for one account, both in memory and in a greenDAO table. The
 * constructor fills the map from every stored row. Reads use only the map, while setStoryCount
 * writes to both.
 */
package app.store;

import com.telvetec.AppContextHolder;
import com.telvetec.Models.ScheduledItem;
import com.telvetec.Models.UserStoryDao;

import java.util.HashMap;
import java.util.List;

public class UserStoryStore {
    private static volatile UserStoryStore[] Instance = new UserStoryStore[5];
    private UserStoryDao dao;
    /**
     * Keys are user ids and values are counts; the map is filled before getInstance returns.
     */
    private HashMap storyCounts = new HashMap();

    public static UserStoryStore getInstance(int acc) {
        UserStoryStore localInstance = Instance[acc];
        if (localInstance == null) {
            synchronized (UserStoryStore.class) {
                localInstance = Instance[acc];
                if (localInstance == null) {
                    Instance[acc] = localInstance = new UserStoryStore(acc);
                }
            }
        }
        return localInstance;
    }

    private UserStoryStore(int acc) {
        dao = AppContextHolder.getDaoSession(acc).getUserStoryDao();
        List<ScheduledItem> list = dao.loadAll();
        if (list != null) {
            for (ScheduledItem item : list) {
                storyCounts.put(item.getTimestamp(), item.getCount());
            }
        }
    }

    /**
     * Returns the first row with this user id, or null when there is none.
     */
    private ScheduledItem findByUserId(long userId) {
        List<ScheduledItem> list = dao.queryBuilder().where(UserStoryDao.Properties.UserId.eq(userId)).list();
        if (list.size() > 0)
            return list.get(0);
        else
            return null;
    }

    /**
     * Deletes every row and installs an empty map, so every user then reads -1.
     */
    public void clear() {
        dao.deleteAll();
        storyCounts = new HashMap();
    }

    /**
     * -1 marks a user with no known count: after setStoryCount(42, 3), getStoryCount(42) gives 3,
     * while an unknown user gives -1.
     */
    public int getStoryCount(long userId) {
        return (int) (storyCounts.get(userId) != null ? storyCounts.get(userId) : -1);
    }

    /**
     * The map changes before the database, so it keeps the new value even if the write throws. An
     * existing row for the user is reused, and only its count changes.
     */
    public void setStoryCount(long userId, int newValue) {
        storyCounts.put(userId, newValue);

        ScheduledItem item = findByUserId(userId);
        if (item == null) {
            item = new ScheduledItem();
            // A new row keeps the user id in its user id column, which findByUserId looks up, and
            // in its timestamp field, the key read back in the constructor.
            item.setUserId(userId);
            item.setTimestamp(userId);
        }
        item.setCount(newValue);
        dao.q(item);
    }
}
