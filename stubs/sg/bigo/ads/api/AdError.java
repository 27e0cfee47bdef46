/* Stand-in for Bigo Ads: an error of a load or a show. */
package sg.bigo.ads.api;

public class AdError {
}
