/* Stand-in for Liftoff (Vungle): the listener of an interstitial ad (z_2), under the name the app uses. */
package com.vungle.ads;

public interface B_2 extends BaseAdListener {
}
