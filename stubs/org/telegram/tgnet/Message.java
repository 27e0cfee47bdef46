/* Stand-in for the base messenger's message: its sender, peer, date (seconds), local file, media and parameters. */
package org.telegram.tgnet;

import java.util.HashMap;

public abstract class Message extends TLObject {
    public boolean out;
    public int id;
    public PeerUser from_id;
    public PeerUser peer_id;
    public int date;
    public String random_id;
    public String local_path;
    public MessageMedia media;
    public int flags;
    public HashMap<String, String> params;
}
