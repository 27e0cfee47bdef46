/* Stand-in for the base messenger's chat. */
package org.telegram.tgnet;

public class g0_2 extends TLObject {
    public long id;
    public String title;
    public String username;
}
