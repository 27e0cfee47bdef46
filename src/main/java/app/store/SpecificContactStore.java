/*
 * Keeps favorite and secret contacts for one account in a greenDAO table and mirrors them in
 * memory. Each write goes to the database first, and then the map is updated by one entry or
 * rebuilt by a full reload.
 */
package app.store;

import com.telvetec.AppContextHolder;
import com.telvetec.Models.ChatRef;
import com.telvetec.Models.SpecificContactDao;

import java.util.HashMap;
import java.util.List;

public class SpecificContactStore {
    private SpecificContactDao dao;

    // user id -> id of the stored row
    private HashMap cache;
    /**
     * The cache starts null. reload or clear must run before removeContact or addSecretContact.
     */
    private static volatile SpecificContactStore[] Instance = new SpecificContactStore[5];

    /**
     * Creates the store for a slot at most once, rechecking under the class lock; slots run from 0
     * to 4.
     */
    public static SpecificContactStore getInstance(int acc) {
        SpecificContactStore localInstance = Instance[acc];
        if (localInstance == null) {
            synchronized (SpecificContactStore.class) {
                localInstance = Instance[acc];
                if (localInstance == null) {
                    Instance[acc] = localInstance = new SpecificContactStore(acc);
                }
            }
        }
        return localInstance;
    }

    /**
     * Stored and queried as name(), the text "FAVORITE" or "SECRET".
     */
    public enum SpecificContactType {
        FAVORITE,
        SECRET
    }

    private SpecificContactStore(int acc) {
        dao = AppContextHolder.getDaoSession(acc).getSpecificContactDao();
    }

    /**
     * Empties the table and installs a fresh empty map.
     */
    public void clear() {
        dao.deleteAll();
        cache = new HashMap();

    }

    /**
     * Returns the live map, not a copy; reload and clear install a new map, so a reference taken
     * earlier keeps the old entries.
     */
    public HashMap getCache() {
        return cache;
    }

    /**
     * Covers both types. When two rows share a user id, the later one from loadAll wins: rows (id
     * 3, user 42) then (id 8, user 42) leave 42 mapped to 8.
     */
    public void reload() {
        cache = new HashMap();
        List<ChatRef> allContacts = dao.loadAll();
        for (ChatRef specificContact : allContacts) {
            // Keys are user ids and values are row ids, loaded from every stored row.
            cache.put(specificContact.getUserId(), specificContact.getId());
        }
    }

    /**
     * After the bulk delete the map is rebuilt from the table, because it records no type and
     * can't tell which users were secret.
     */
    public void removeSecretContacts() {
        dao.queryBuilder().where(SpecificContactDao.Properties.Type.eq(SpecificContactType.SECRET.name())).buildDelete().executeDeleteWithoutDetachingEntities();
        reload();
    }

    /**
     * Deletes this user's rows of any type, favorites included, then drops the map entry.
     */
    public void removeContact(long userId) {
        dao.queryBuilder().where(SpecificContactDao.Properties.UserId.eq(userId)).buildDelete().executeDeleteWithoutDetachingEntities();
        cache.remove(userId);
    }
    /**
     * Builds a SECRET row for the user; the long the DAO call returns is cached under the user id
     * and replaces any earlier value for that user.
     */
    public void addSecretContact(long userId) {
        ChatRef specificContact = new ChatRef(userId, SpecificContactType.SECRET.name(), null);
        long rowId = dao.o(specificContact);
        cache.put(userId, rowId);
    }

}
