/* Stand-in for Bigo Ads: the listener of a load. */
package sg.bigo.ads.api;

public interface AdLoadListener<T> {
    void onAdLoaded(T ad);

    void onError(AdError error);
}
