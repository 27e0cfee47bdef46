/* Stand-in for Yandex Mobile Ads: the error of a failed load. */
package com.yandex.mobile.ads.common;

public class AdRequestError {
}
