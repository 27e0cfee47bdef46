/* Stand-in for the base messenger's message: r outgoing, b id, f sender, c peer, i date (seconds), l random id, Y local path, m media, n flags, Z parameters. */
package org.telegram.tgnet;

import java.util.HashMap;

public abstract class s1_2 extends TLObject {
    public boolean r;
    public int b;
    public Gw f;
    public Gw c;
    public int i;
    public String l;
    public String Y;
    public x1_2 m;
    public int n;
    public HashMap<String, String> Z;
}
