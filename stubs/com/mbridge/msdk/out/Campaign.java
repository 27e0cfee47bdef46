/* Stand-in for Mintegral: one loaded native campaign. */
package com.mbridge.msdk.out;

public class Campaign {
}
