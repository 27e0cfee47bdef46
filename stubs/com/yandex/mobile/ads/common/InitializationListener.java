/* Stand-in for Yandex Mobile Ads: the listener of the SDK start. */
package com.yandex.mobile.ads.common;

public interface InitializationListener {
    void onInitializationCompleted();
}
