/* Stand-in for the base messenger's ConnectionsManager: one per account; the clock, class guids, and requests answered from the users and chats it holds. */
package org.telegram.tgnet;

import android.os.Handler;
import android.os.Looper;

import org.telegram.messenger.UserConfig;

import java.util.ArrayList;
import java.util.HashSet;

public class ConnectionsManager {
    private static final ConnectionsManager[] instances = new ConnectionsManager[UserConfig.MAX_ACCOUNT_COUNT];
    private static int lastClassGuid = 1;

    /** The users and chats that this stand-in's server knows; resolve-username requests are answered from them. */
    public final ArrayList<User> users = new ArrayList<>();
    public final ArrayList<Chat> chats = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final HashSet<Integer> cancelled = new HashSet<>();
    private int lastRequestToken;

    public static synchronized ConnectionsManager getInstance(int account) {
        if (instances[account] == null) {
            instances[account] = new ConnectionsManager();
        }
        return instances[account];
    }

    public static synchronized int generateClassGuid() {
        return lastClassGuid++;
    }

    /** 3: connected. */
    public int connectionState = 3;

    public int getConnectionState() {
        return connectionState;
    }

    public long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    public int getCurrentTime() {
        return (int) (getCurrentTimeMillis() / 1000);
    }

    /** Answers the request later on the main thread, unless it is cancelled first. */
    public int sendRequest(TLObject request, RequestDelegate delegate) {
        int token = ++lastRequestToken;
        handler.post(() -> {
            if (cancelled.remove(token)) {
                return;
            }
            // Unlike the base messenger's real manager, no request goes to a server here: only
            // resolve-username requests are answered, by matching the users and chats lists, and
            // every other request gets an error.
            if (request instanceof ResolveUsernameRequest) {
                ResolvedPeer result = new ResolvedPeer();
                String username = ((ResolveUsernameRequest) request).username;
                for (Chat chat : chats) {
                    if (username.equalsIgnoreCase(chat.username)) {
                        result.chats.add(chat);
                    }
                }
                for (User user : users) {
                    if (username.equalsIgnoreCase(user.username)) {
                        result.users.add(user);
                    }
                }
                if (result.chats.isEmpty() && result.users.isEmpty()) {
                    delegate.run(null, new RequestError());
                } else {
                    delegate.run(result, null);
                }
            } else {
                delegate.run(null, new RequestError());
            }
        });
        return token;
    }

    /**
     * notifyServer is ignored; the token only keeps a callback that has not run yet from running.
     */
    public void cancelRequest(int token, boolean notifyServer) {
        cancelled.add(token);
    }
}
