/* Stand-in for the base messenger's resolved-peer answer: the chats and the users. */
package org.telegram.tgnet;

import java.util.ArrayList;

public class ResolvedPeer extends TLObject {
    public ArrayList<Chat> chats = new ArrayList<>();
    public ArrayList<User> users = new ArrayList<>();
}
