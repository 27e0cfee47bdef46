package org.telegram.CustomPackage.Utils;

import com.telvetec.AppSettings;

import app.api.ApiClient;

/**
 * Brings the app's server data up to date after a failed server call.
 */
public class RemoteSyncManager {
    private static final RemoteSyncManager instance = new RemoteSyncManager();

    public static RemoteSyncManager getInstance() {
        return instance;
    }

    /**
     * The next call builds the API client anew from the stored server address; the time of this
     * request is kept.
     */
    public void fetchBoxData() {
        AppSettings.getInstance().setLastBoxRequest(System.currentTimeMillis());
        ApiClient.reset();
    }
}
