package com.telvetec.Rest;

import java.io.IOException;

/**
 * Thrown by the API client's interceptor when the device has no connected network. An IOException,
 * so OkHttp and Retrofit hand it to onFailure unchanged.
 */
public class NoConnectivityException extends IOException {

    public NoConnectivityException() {
        super("No connectivity");
    }
}
