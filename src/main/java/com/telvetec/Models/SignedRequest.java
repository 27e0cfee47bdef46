package com.telvetec.Models;

/**
 * Body of every POST to the app's server: the caller's token and the encrypted JSON of the model.
 */
public class SignedRequest {

    private String token;
    private String data;

    public SignedRequest(String token, String data) {
        this.token = token;
        this.data = data;
    }
}
