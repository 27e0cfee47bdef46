/* Stand-in for Liftoff (Vungle): the listener of a native ad. */
package com.vungle.ads;

public interface NativeAdListener extends BaseAdListener {
}
