/* Stand-in for Liftoff (Vungle): an error of a start, load or play. */
package com.vungle.ads;

public class VungleError extends Exception {
    public VungleError(String message) {
        super(message);
    }
}
