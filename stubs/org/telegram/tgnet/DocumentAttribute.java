/* Stand-in for the base messenger's document attribute: duration, title, performer, flags, file name. */
package org.telegram.tgnet;

public abstract class DocumentAttribute extends TLObject {
    public int duration;
    public String title;
    public String performer;
    public int flags;
    public String file_name;
}
