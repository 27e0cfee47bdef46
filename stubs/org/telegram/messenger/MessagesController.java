/* Stand-in for the base messenger's MessagesController: per account, the chats it knows (id and title, in list order) and the messages each holds. */
package org.telegram.messenger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class MessagesController {
    private static final MessagesController[] instances = new MessagesController[UserConfig.MAX_ACCOUNT_COUNT];

    public final LinkedHashMap<Long, String> dialogTitles = new LinkedHashMap<>();
    public final HashMap<Long, ArrayList<String>> dialogMessages = new HashMap<>();

    public static synchronized MessagesController getInstance(int account) {
        if (instances[account] == null) {
            instances[account] = new MessagesController();
        }
        return instances[account];
    }
}
