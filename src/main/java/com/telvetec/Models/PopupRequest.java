package com.telvetec.Models;

/**
 * Request for the popup with the given id, signed with the user's token.
 */
public class PopupRequest {

    private String authToken;
    private int popupId;

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setPopupId(int popupId) {
        this.popupId = popupId;
    }
}
