/* Stand-in for myTarget: takes the user's consent the app passes on; no myTarget ad is loaded here. */
package com.my.target.common;

public class MyTargetPrivacy {
    public static void setUserConsent(boolean consent) {
    }
}
