/* Stand-in for the base messenger's ConnectionsManager: one per account; the clock and class guids. */
package org.telegram.tgnet;

import org.telegram.messenger.UserConfig;

public class ConnectionsManager {
    private static final ConnectionsManager[] instances = new ConnectionsManager[UserConfig.MAX_ACCOUNT_COUNT];
    private static int lastClassGuid = 1;

    public static synchronized ConnectionsManager getInstance(int account) {
        if (instances[account] == null) {
            instances[account] = new ConnectionsManager();
        }
        return instances[account];
    }

    public static synchronized int generateClassGuid() {
        return lastClassGuid++;
    }

    public long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    public int getCurrentTime() {
        return (int) (getCurrentTimeMillis() / 1000);
    }
}
