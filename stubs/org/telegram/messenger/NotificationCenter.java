/* Stand-in for the base messenger's NotificationCenter: one instance per account and one global; observers get posts on the main thread. */
package org.telegram.messenger;

import android.os.Looper;
import android.util.SparseArray;

import java.util.ArrayList;

public class NotificationCenter {
    private static int totalEvents = 1;
    public static final int AdDialogsNeedReload = totalEvents++;
    public static final int removeChatNativeAd = totalEvents++;
    public static final int updateCallNative = totalEvents++;
    public static final int closeStory = totalEvents++;

    public static final int rebuildAllFragments = totalEvents++;
    public static final int mainFormatLoaded = totalEvents++;
    public static final int VODItemsLoaded = totalEvents++;
    public static final int VODItemLoaded = totalEvents++;
    public static final int dialogsNeedReload = totalEvents++;
    public static final int closeChats = totalEvents++;
    public static final int mediaCountDidLoad = totalEvents++;
    public static final int mediaCountsDidLoad = totalEvents++;
    public static final int messagePlayingPlayStateChanged = totalEvents++;

    public interface NotificationCenterDelegate {
        void didReceivedNotification(int id, int account, Object... args);
    }

    private static final NotificationCenter[] instances = new NotificationCenter[UserConfig.MAX_ACCOUNT_COUNT];
    private static final NotificationCenter globalInstance = new NotificationCenter(-1);

    private final int currentAccount;
    private final SparseArray<ArrayList<NotificationCenterDelegate>> observers = new SparseArray<>();

    private NotificationCenter(int account) {
        currentAccount = account;
    }

    public static synchronized NotificationCenter getInstance(int account) {
        if (instances[account] == null) {
            instances[account] = new NotificationCenter(account);
        }
        return instances[account];
    }

    public static NotificationCenter getGlobalInstance() {
        return globalInstance;
    }

    public void postNotificationName(int id, Object... args) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(id, args);
        } else {
            postNotificationNameOnUIThread(id, args);
        }
    }

    public void postNotificationNameOnUIThread(int id, Object... args) {
        AndroidUtilities.runOnUIThread(() -> deliver(id, args), 1);
    }

    private void deliver(int id, Object[] args) {
        ArrayList<NotificationCenterDelegate> list = observers.get(id);
        if (list == null) {
            return;
        }
        for (NotificationCenterDelegate delegate : new ArrayList<>(list)) {
            delegate.didReceivedNotification(id, currentAccount, args);
        }
    }

    /** Posts are delivered at once here, so an animation holds nothing back; the token is handed back. */
    public int setAnimationInProgress(int token, int[] allowedIds) {
        return token + 1;
    }

    /**
     * Empty here, since no post is ever held back; the real class delivers the posts it delayed
     * during the animation.
     */
    public void onAnimationFinish(int token) {
    }

    public void addObserver(NotificationCenterDelegate observer, int id) {
        ArrayList<NotificationCenterDelegate> list = observers.get(id);
        if (list == null) {
            observers.put(id, list = new ArrayList<>());
        }
        if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    public void removeObserver(NotificationCenterDelegate observer, int id) {
        ArrayList<NotificationCenterDelegate> list = observers.get(id);
        if (list != null) {
            list.remove(observer);
        }
    }
}
