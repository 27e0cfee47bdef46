/* Stand-in for the base messenger's message media. */
package org.telegram.tgnet;

public abstract class x1_2 extends TLObject {
    public int flags;
    public Wd document;
}
