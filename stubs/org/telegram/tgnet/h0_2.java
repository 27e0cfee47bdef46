/* Stand-in for the base messenger's full chat information; u is a message id bound. */
package org.telegram.tgnet;

public class h0_2 extends TLObject {
    public long u;
}
