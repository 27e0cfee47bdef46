/* Stand-in for Pangle: a native ad request. */
package com.bytedance.sdk.openadsdk.api.nativeAd;

public class PAGNativeRequest {
}
