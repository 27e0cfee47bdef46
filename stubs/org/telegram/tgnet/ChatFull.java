/* Stand-in for the base messenger's full chat information: the bound of its message ids. */
package org.telegram.tgnet;

public class ChatFull extends TLObject {
    public long max_message_id;
}
