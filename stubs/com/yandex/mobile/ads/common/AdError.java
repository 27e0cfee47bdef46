/* Stand-in for Yandex Mobile Ads: an error of a show. */
package com.yandex.mobile.ads.common;

public class AdError {
}
