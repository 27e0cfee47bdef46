/* Stand-in for Liftoff (Vungle): the listener of the SDK start. */
package com.vungle.ads;

public interface InitializationListener {
    void onSuccess();

    void onError(VungleError error);
}
