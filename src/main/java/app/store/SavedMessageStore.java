/*
 * Keeps saved-message references for one account in a greenDAO table, with one shared store per
 * account slot. A message id arrives as low and high parts, and saveMessage and findMessage pack
 * them the same way, so the same parts find the stored row. Failures are logged through
 * ErrorLogger instead of thrown, except in clear.
 */
package app.store;

import com.telvetec.AppContextHolder;
import com.telvetec.ErrorLogger;
import com.telvetec.Models.MessageRef;
import com.telvetec.Models.SavedMessagesDao;

import java.util.List;

public class SavedMessageStore {
    /**
     * Slots 0 to 4 by account id; other ids throw ArrayIndexOutOfBoundsException in getInstance.
     */
    private static volatile SavedMessageStore[] Instance = new SavedMessageStore[5];
    private SavedMessagesDao dao;

    /**
     * The unlocked read is rechecked under the class lock, so a slot gets one store even when
     * first calls race.
     */
    public static SavedMessageStore getInstance(int accountId) {
        SavedMessageStore localInstance = Instance[accountId];
        if (localInstance == null) {
            synchronized (SavedMessageStore.class) {
                localInstance = Instance[accountId];
                if (localInstance == null) {
                    Instance[accountId] = localInstance = new SavedMessageStore(accountId);
                }
            }
        }
        return localInstance;
    }

    private SavedMessageStore(int accountId) {

        dao = AppContextHolder.getDaoSession(accountId).getSavedMessagesDao();
    }

    /**
     * Start and finish callbacks, the type SavedMessagesNotifier takes.
     */
    public interface SavedMessageListener {
        void onStarted();

        void onFinished();
    }


    /**
     * Builds a MessageRef from the user id, the saved message id and the packed message id; any
     * exception is logged under "SavedMessagesException" and the call returns normally.
     */
    public void saveMessage(long selfUserID, long savedMessageId, long messageIdLow, long messageIdHigh) {
        try {
            // the high part, if any, goes into the upper 32 bits
            long messageId;
            // Example: low 5 and high 1 pack to 4294967301, which is 1 shifted left by 32 plus 5.
            // The low part must lie between 0 and 4294967295, or its upper bits merge with the
            // high part.
            if (messageIdHigh != 0)
                messageId = messageIdLow | messageIdHigh << 32;
            else
                messageId = messageIdLow;
            MessageRef msg = new MessageRef();
            msg.setSelfUserId(selfUserID);
            msg.setSavedMessageId(savedMessageId);
            msg.setMessageId(messageId);
            dao.o(msg);
        } catch (Exception ex) {
            ErrorLogger.log("SavedMessagesException", ex.toString());
        }
    }

    public void clear() {
        dao.deleteAll();
    }

    /**
     * Packs the id as saveMessage does and queries by user and message id. When several rows
     * match, the last one in the result list is returned; null means no match or a logged failure.
     */
    public MessageRef findMessage(long selfUserId, long messageIdLow, long messageIdHigh) {
        try {
            long messageId;
            if (messageIdHigh != 0)
                messageId = messageIdLow | messageIdHigh << 32;
            else
                messageId = messageIdLow;
            List<MessageRef> messageRef = dao.queryBuilder().where(SavedMessagesDao.Properties.SelfUserId.eq(selfUserId), SavedMessagesDao.Properties.MessageId.eq(messageId)).list();
            if (messageRef != null && messageRef.size() > 0)
                return messageRef.get(messageRef.size() - 1);
        } catch (Exception ex) {
            ErrorLogger.log("SavedMessagesException", ex.toString());
        }
        return null;
    }

    /**
     * Removes each row for this user that has the given saved message id, not the packed message
     * id; errors are logged, not thrown.
     */
    public void deleteMessage(long selfUserId, long savedMessageId) {
        try {
            dao.queryBuilder().where(SavedMessagesDao.Properties.SelfUserId.eq(selfUserId), SavedMessagesDao.Properties.SavedMessageId.eq(savedMessageId)).buildDelete().executeDeleteWithoutDetachingEntities();

        } catch (Exception ex) {
            ErrorLogger.log("SavedMessagesException", ex.toString());
        }
    }



}
