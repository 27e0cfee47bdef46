package com.telvetec.Models;

import android.content.Intent;

/**
 * The intent a house ad's action opens.
 */
public class NotificationAction {

    private Intent intent;

    public void setIntent(Intent intent) {
        this.intent = intent;
    }
}
