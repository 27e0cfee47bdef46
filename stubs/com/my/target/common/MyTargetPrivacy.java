/* Stand-in for myTarget: records the user's consent the app passes on. */
package com.my.target.common;

public class MyTargetPrivacy {
    static volatile boolean userConsent;

    public static void setUserConsent(boolean consent) {
        userConsent = consent;
    }
}
