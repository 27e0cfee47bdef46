/* Stand-in for Liftoff (Vungle): the consent the app records before the start. */
package com.vungle.ads;

public class VunglePrivacySettings {
    static boolean gdprConsent;
    static String consentVersion;

    public static void setGDPRStatus(boolean consent, String version) {
        gdprConsent = consent;
        consentVersion = version;
    }
}
