/* Stand-in for the base messenger's MessageObject: wraps one message for the screens and the player. */
package org.telegram.messenger;

import org.telegram.tgnet.s1_2;

public class MessageObject {
    public final s1_2 messageOwner;

    public MessageObject(int account, s1_2 message, boolean generateLayout, boolean checkMediaExists) {
        messageOwner = message;
    }

    public int getId() {
        return messageOwner.b;
    }
}
