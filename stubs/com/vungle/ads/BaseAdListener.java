/* Stand-in for Liftoff (Vungle): the events every ad format reports (B_2 and P_2 are its two listeners). */
package com.vungle.ads;

public interface BaseAdListener {
    void onAdLoaded(k_2 ad);

    void onAdStart(k_2 ad);

    void onAdImpression(k_2 ad);

    void onAdEnd(k_2 ad);

    void onAdClicked(k_2 ad);

    void onAdLeftApplication(k_2 ad);

    void onAdFailedToLoad(k_2 ad, VungleError error);

    void onAdFailedToPlay(k_2 ad, VungleError error);
}
