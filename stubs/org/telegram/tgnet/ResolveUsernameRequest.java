/* Stand-in for the base messenger's resolve-username request: the username. */
package org.telegram.tgnet;

public class ResolveUsernameRequest extends TLObject {
    public String username;
}
