/* Stand-in for the base messenger's SendMessagesHelper: per account; a sent text is added to that chat's messages. */
package org.telegram.messenger;

import java.util.ArrayList;

public class SendMessagesHelper {
    private static final SendMessagesHelper[] instances = new SendMessagesHelper[UserConfig.MAX_ACCOUNT_COUNT];

    private final int currentAccount;

    private SendMessagesHelper(int account) {
        currentAccount = account;
    }

    public static synchronized SendMessagesHelper getInstance(int account) {
        if (instances[account] == null) {
            instances[account] = new SendMessagesHelper(account);
        }
        return instances[account];
    }

    public void sendMessage(String message, long dialogId) {
        MessagesController.getInstance(currentAccount).dialogMessages.computeIfAbsent(dialogId, id -> new ArrayList<>()).add(message);
    }
}
