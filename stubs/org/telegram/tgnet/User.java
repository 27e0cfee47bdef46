/* Stand-in for the base messenger's user: id, names and username. */
package org.telegram.tgnet;

public class User extends TLObject {
    public long id;
    public String first_name;
    public String last_name;
    public String username;
}
