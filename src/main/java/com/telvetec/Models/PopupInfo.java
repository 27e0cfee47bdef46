/*
 * Describes a server-defined popup: the dialog texts, a url, and the messages for success and
 * failure. There are no setters, so the values come from deserialization. Absent fields read as
 * null, and postRequest reads as false.
 */
package com.telvetec.Models;

/**
 * A popup dialog as the server describes it.
 */
public class PopupInfo {

    private String title;
    private String message;
    private String positiveText;
    private String negativeText;
    private String url;
    private String successMessage;
    private String errorMessage;
    private boolean postRequest;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getPositiveText() {
        return positiveText;
    }

    public String getNegativeText() {
        return negativeText;
    }

    public String getUrl() {
        return url;
    }

    public String getSuccessMessage() {
        return successMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean isPostRequest() {
        return postRequest;
    }
}
