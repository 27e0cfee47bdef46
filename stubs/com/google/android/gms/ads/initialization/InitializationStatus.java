/* Stand-in for Google Mobile Ads: the result of the SDK start. */
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
