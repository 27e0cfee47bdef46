/* Stand-in for the base messenger's user peer. */
package org.telegram.tgnet;

public class PeerUser extends TLObject {
    public long user_id;
}
