/* Stand-in for the base messenger's resolved-peer answer: c holds the chats, d the users. */
package org.telegram.tgnet;

import java.util.ArrayList;

public class Pc extends TLObject {
    public ArrayList<g0_2> c = new ArrayList<>();
    public ArrayList<hH> d = new ArrayList<>();
}
