/*
 * A mutable profile bean with a getter and a setter for each field. Values are stored and returned
 * unchanged, with no validation.
 */
package com.telvetec.Models;

/**
 * The signed-in user's profile as AppSettings stores it, one key per field.
 */
public class UserProfile {

    private String firstName;
    private String lastName;
    private String userName;
    /**
     * number is a String rather than a numeric type, so its text is kept exactly as it was set.
     */
    private String number;
    /**
     * A new instance holds 0 here and false in premium until the setters are called.
     */
    private long telegramId;
    private boolean premium;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public long getTelegramId() {
        return telegramId;
    }

    public void setTelegramId(long telegramId) {
        this.telegramId = telegramId;
    }

    public boolean isPremium() {
        return premium;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }
}
