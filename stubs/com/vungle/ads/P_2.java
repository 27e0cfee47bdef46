/* Stand-in for Liftoff (Vungle): the listener of a native ad (G_2), under the name the app uses. */
package com.vungle.ads;

public interface P_2 extends BaseAdListener {
}
