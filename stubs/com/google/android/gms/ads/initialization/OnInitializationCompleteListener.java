/* Stand-in for Google Mobile Ads: the listener of the SDK start. */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
