/* Stand-in for the base messenger's chat-list record: a dialog with its place in the list. */
package org.telegram.tgnet;

public class DialogRecord extends Dialog {
    public int position;
}
