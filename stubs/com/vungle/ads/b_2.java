/* Stand-in for Liftoff (Vungle): the options of an ad, under the name the app uses. */
package com.vungle.ads;

public class b_2 {
}
