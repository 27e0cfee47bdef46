/* Stand-in for the base messenger's user: b is the id, c the first name, d the last name. */
package org.telegram.tgnet;

public class hH extends TLObject {
    public long b;
    public String c;
    public String d;
    public String username;
}
