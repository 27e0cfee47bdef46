/* Stand-in for Yandex Mobile Ads: data of an impression. */
package com.yandex.mobile.ads.common;

public interface ImpressionData {
}
