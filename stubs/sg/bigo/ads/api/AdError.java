/* Stand-in for Bigo Ads: an error of a load or a show. */
package sg.bigo.ads.api;

public class AdError {
    public final String message;

    public AdError(String message) {
        this.message = message;
    }
}
