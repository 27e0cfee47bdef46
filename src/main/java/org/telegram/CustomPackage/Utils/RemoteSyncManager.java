package org.telegram.CustomPackage.Utils;

import com.telvetec.AppSettings;

import app.api.ApiClient;

/**
 * After a failed server call, builds the API client anew from the stored server address.
 */
public class RemoteSyncManager {
    private static final RemoteSyncManager instance = new RemoteSyncManager();

    public static RemoteSyncManager getInstance() {
        return instance;
    }

    /**
     * Keeps the time of this request and rebuilds the API client at once.
     */
    public void fetchBoxData() {
        AppSettings.getInstance().setLastBoxRequest(System.currentTimeMillis());
        ApiClient.reset();
    }
}
