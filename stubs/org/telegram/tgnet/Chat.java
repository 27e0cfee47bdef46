/* Stand-in for the base messenger's chat. */
package org.telegram.tgnet;

public class Chat extends TLObject {
    public long id;
    public String title;
    public String username;
}
