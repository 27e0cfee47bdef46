/* Stand-in for Liftoff (Vungle): the listener of an interstitial ad. */
package com.vungle.ads;

public interface InterstitialAdListener extends BaseAdListener {
}
