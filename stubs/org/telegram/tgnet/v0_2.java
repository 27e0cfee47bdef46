/* Stand-in for the base messenger's document attribute: d duration, o title, p performer, f flags, k file name. */
package org.telegram.tgnet;

public abstract class v0_2 extends TLObject {
    public int d;
    public String o;
    public String p;
    public int f;
    public String k;
}
