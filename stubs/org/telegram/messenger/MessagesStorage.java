/* Stand-in for the base messenger's MessagesStorage: per account, keeps in memory the users and chats it is asked to store. */
package org.telegram.messenger;

import org.telegram.tgnet.Chat;
import org.telegram.tgnet.User;

import java.util.ArrayList;

public class MessagesStorage {
    private static final MessagesStorage[] instances = new MessagesStorage[UserConfig.MAX_ACCOUNT_COUNT];

    private final ArrayList<User> users = new ArrayList<>();
    private final ArrayList<Chat> chats = new ArrayList<>();

    public static synchronized MessagesStorage getInstance(int account) {
        if (instances[account] == null) {
            instances[account] = new MessagesStorage();
        }
        return instances[account];
    }

    public void putUsersAndChats(ArrayList<User> userList, ArrayList<Chat> chatList, boolean withTransaction, boolean useQueue) {
        if (userList != null) {
            users.addAll(userList);
        }
        if (chatList != null) {
            chats.addAll(chatList);
        }
    }
}
