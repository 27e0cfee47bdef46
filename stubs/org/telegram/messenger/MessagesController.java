/* Stand-in for the base messenger's MessagesController: per account, the chats it knows (id and title, in list order) and the messages each holds; the users and chats it has been given, and opening one of them. */
package org.telegram.messenger;

import android.os.Bundle;

import org.telegram.tgnet.Chat;
import org.telegram.tgnet.User;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ChatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class MessagesController {
    private static final MessagesController[] instances = new MessagesController[UserConfig.MAX_ACCOUNT_COUNT];

    public final LinkedHashMap<Long, String> dialogTitles = new LinkedHashMap<>();
    public final HashMap<Long, ArrayList<String>> dialogMessages = new HashMap<>();
    private final HashMap<Long, Chat> chats = new HashMap<>();
    private final HashMap<Long, User> users = new HashMap<>();

    public static synchronized MessagesController getInstance(int account) {
        if (instances[account] == null) {
            instances[account] = new MessagesController();
        }
        return instances[account];
    }

    private final org.telegram.ui.Stories.StoriesController storiesController = new org.telegram.ui.Stories.StoriesController();

    public org.telegram.ui.Stories.StoriesController getStoriesController() {
        return storiesController;
    }

    /** Re-sorts the chat list with its ads; the stand-in's list keeps the order the chats were given in. */
    public void sortDialogs(Object chatsDict) {
    }

    public Chat getChat(long id) {
        return chats.get(id);
    }

    public void putChats(ArrayList<Chat> list, boolean fromCache) {
        for (Chat chat : list) {
            chats.put(chat.id, chat);
        }
    }

    public void putUsers(ArrayList<User> list, boolean fromCache) {
        for (User user : list) {
            users.put(user.id, user);
        }
    }

    public boolean checkCanOpenChat(Bundle args, BaseFragment fragment) {
        return args != null && fragment != null;
    }

    /** Presents the chat, or the user's chat when no chat is given. */
    public void openChatOrProfileWith(User user, Chat chat, BaseFragment fragment, int type, boolean closeLast) {
        if (fragment == null || (user == null && chat == null)) {
            return;
        }
        Bundle args = new Bundle();
        if (chat != null) {
            args.putLong("chat_id", chat.id);
            args.putString("title", chat.title);
        } else {
            args.putLong("user_id", user.id);
            args.putString("title", user.first_name + (user.last_name != null ? " " + user.last_name : ""));
        }
        fragment.presentFragment(new ChatActivity(args));
    }
}
