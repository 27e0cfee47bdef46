/* Stand-in for the base messenger's message media. */
package org.telegram.tgnet;

public abstract class MessageMedia extends TLObject {
    public int flags;
    public Document document;
}
