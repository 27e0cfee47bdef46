/* Stand-in for Liftoff (Vungle): the options of an ad. */
package com.vungle.ads;

public class AdConfig {
}
