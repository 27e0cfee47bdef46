/* Stand-in for the base messenger's TL message row of an ad: a placeholder row with the ad's id. */
package org.telegram.tgnet;

public class TlAd extends TlAdPlaceholder {
    public String id;
}
