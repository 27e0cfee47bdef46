/* Stand-in for the base messenger's document. */
package org.telegram.tgnet;

import java.util.ArrayList;

public class Document extends TLObject {
    public long id;
    public long access_hash;
    public int date;
    public String mime_type;
    public long size;
    public int dc_id;
    public ArrayList<DocumentAttribute> attributes = new ArrayList<>();
}
