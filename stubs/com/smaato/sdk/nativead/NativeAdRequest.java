/* Stand-in for Smaato: a native ad request, written by the app as an anonymous subclass. */
package com.smaato.sdk.nativead;

public abstract class NativeAdRequest {
    public abstract String adSpaceId();

    public abstract boolean shouldReturnUrlsForImageAssets();

    public abstract boolean shouldFetchPrivacy();

    public abstract String mediationNetworkName();

    public abstract String mediationNetworkSdkVersion();

    public abstract String mediationAdapterVersion();

    public abstract String uniqueUBId();
}
