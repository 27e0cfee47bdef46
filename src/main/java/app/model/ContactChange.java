/*
 * Holds, in final fields, one contact change: the name, phone, account and date, and whether it
 * was a deletion or is pending. Only account, name and phone have getters, and the constructor
 * takes phone last.
 */
package app.model;

import java.util.Date;

public class ContactChange {

    private final String name;
    private final String phone;
    private final Date date;
    private final boolean deleted;
    private final Account account;
    private final boolean pending;

    public ContactChange(String name, boolean deleted, Date date, Boolean pending, Account account, String phone) {
        this.name = name;
        this.phone = phone;
        this.date = date;
        this.deleted = deleted;
        this.account = account;
        this.pending = pending;
    }

    public Account getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
