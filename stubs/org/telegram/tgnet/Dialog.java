/* Stand-in for the base messenger's TL dialog: a chat-list entry; ad entries carry their type marker in the three tags. */
package org.telegram.tgnet;

public class Dialog extends TLObject {
    public long id;
    public int primaryTag;
    public int secondaryTag;
    public int tertiaryTag;
}
