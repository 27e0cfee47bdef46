/* Stand-in for the base messenger's UserConfig: the selected account slot and, per slot, the signed-in user. */
package org.telegram.messenger;

public class UserConfig {
    public static final int MAX_ACCOUNT_COUNT = 4;
    public static int selectedAccount = 0;

    private static final UserConfig[] instances = new UserConfig[MAX_ACCOUNT_COUNT];

    /** The signed-in user's id; 0 while the slot has no account. */
    public long clientUserId;

    public static synchronized UserConfig getInstance(int account) {
        if (instances[account] == null) {
            instances[account] = new UserConfig();
        }
        return instances[account];
    }

    public boolean isClientActivated() {
        return clientUserId != 0;
    }

    public long getClientUserId() {
        return clientUserId;
    }
}
