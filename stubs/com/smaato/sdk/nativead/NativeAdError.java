/* Stand-in for Smaato: why a native load failed. */
package com.smaato.sdk.nativead;

public enum NativeAdError {
    NO_AD_AVAILABLE
}
