/* Stand-in for Smaato: what renders a loaded native ad. */
package com.smaato.sdk.nativead;

public class NativeAdRenderer {
}
