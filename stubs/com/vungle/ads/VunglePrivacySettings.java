/* Stand-in for Liftoff (Vungle): takes the consent the app records before the start. */
package com.vungle.ads;

public class VunglePrivacySettings {
    public static void setGDPRStatus(boolean consent, String version) {
    }
}
