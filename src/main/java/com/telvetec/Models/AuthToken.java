package com.telvetec.Models;

/**
 * Request model carrying the user's token; request models that need it extend this.
 */
public class AuthToken {

    private String token;

    public void setToken(String token) {
        this.token = token;
    }
}
