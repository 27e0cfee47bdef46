/* Stand-in for the base messenger's MessageObject: wraps one message for the screens and the player. */
package org.telegram.messenger;

import org.telegram.tgnet.Message;

public class MessageObject {
    public final Message messageOwner;

    public MessageObject(int account, Message message, boolean generateLayout, boolean checkMediaExists) {
        messageOwner = message;
    }

    public int getId() {
        return messageOwner.id;
    }
}
