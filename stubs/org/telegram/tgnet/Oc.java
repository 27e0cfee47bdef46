/* Stand-in for the base messenger's resolve-username request; b is the username. */
package org.telegram.tgnet;

public class Oc extends TLObject {
    public String b;
}
