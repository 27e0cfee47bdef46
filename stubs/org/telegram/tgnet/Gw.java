/* Stand-in for the base messenger's user peer; b is the user id. */
package org.telegram.tgnet;

public class Gw extends TLObject {
    public long b;
}
