/* Stand-in for the base messenger's TL message row that the chat list shows: the markers a placeholder row carries. */
package org.telegram.tgnet;

public class TlAdPlaceholder {
    public int status;
    public int kind;
    public int state;
}
