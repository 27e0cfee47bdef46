/* Stand-in for the base messenger's request error. */
package org.telegram.tgnet;

public class mf extends TLObject {
    public int code;
    public String text;

    public mf(int code, String text) {
        this.code = code;
        this.text = text;
    }
}
