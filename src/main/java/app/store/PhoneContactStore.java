/*
 * Reads phone contact change records for one account from a greenDAO table, with one shared store
 * per account slot. Each record's change type is stored as the name of a ContactChangeType
 * constant. The queries filter on that text and return the matching rows, the deleted contact ids
 * as a list, or those ids as a lookup map.
 */
package app.store;

import android.content.Context;

import com.telvetec.AppContextHolder;
import com.telvetec.Models.PhoneContact;
import com.telvetec.Models.PhoneContactsDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PhoneContactStore {
    /**
     * Slots 0 to 4, one per account; other indices throw ArrayIndexOutOfBoundsException.
     */
    private static volatile PhoneContactStore[] Instance = new PhoneContactStore[5];
    private PhoneContactsDao dao;
    private int accountId;
    private Context context;

    /**
     * The recheck under the class lock keeps two threads from each building a store for the same
     * empty slot.
     */
    public static PhoneContactStore getInstance(int acc) {
        PhoneContactStore localInstance = Instance[acc];
        if (localInstance == null) {
            synchronized (PhoneContactStore.class) {
                localInstance = Instance[acc];
                if (localInstance == null) {
                    Instance[acc] = localInstance = new PhoneContactStore(acc);
                }
            }
        }
        return localInstance;
    }

    private PhoneContactStore(int acc) {
        accountId = acc;
        context = AppContextHolder.getApplicationLoader();
        dao = AppContextHolder.getDaoSession(accountId).getPhoneContactsDao();
    }

    public void clear() {
        dao.deleteAll();
    }

    /**
     * Queries compare the Type column with name(), so DeleteType matches the text "DeleteType";
     * renaming a constant stops it matching text stored under the old name.
     */
    public enum ContactChangeType {
        NewType,
        updateType,
        DeleteType,
        DeleteCleanType
    }


    /**
     * Collects the contact id of every DeleteType row in query order, keeping duplicates: rows
     * with ids 7, 7 and 9 give [7, 7, 9].
     */
    public ArrayList getDeletedContactIds() {
        ArrayList deletedItems = new ArrayList();
        List<PhoneContact> items = dao.queryBuilder().where(PhoneContactsDao.Properties.Type.eq(ContactChangeType.DeleteType.name())).list();
        for (PhoneContact item : items) {
            deletedItems.add(item.getContactId());
        }
        return deletedItems;
    }


    /**
     * contactType is compared as raw text, so pass a constant's name(), such as "NewType". Holds
     * the class lock, which all accounts and getInstance share.
     */
    public List getContactsByType(String contactType) {
        synchronized (PhoneContactStore.class) {
            return dao.queryBuilder().where(PhoneContactsDao.Properties.Type.eq(contactType)).list();

        }
    }

    /**
     * Maps each deleted contact id to itself for lookups, so duplicates collapse: ids 7, 7 and 9
     * give {7=7, 9=9}. Runs under the same class-wide lock as getContactsByType.
     */
    public HashMap getDeletedContactMap() {
        synchronized (PhoneContactStore.class) {
            HashMap deletedItems = new HashMap();
            List<PhoneContact> items = dao.queryBuilder().where(PhoneContactsDao.Properties.Type.eq(ContactChangeType.DeleteType.name())).list();
            for (PhoneContact item : items) {
                deletedItems.put(item.getContactId(), item.getContactId());
            }
            return deletedItems;
        }
    }
}
