/* Stand-in for Pangle: an app-open ad request. */
package com.bytedance.sdk.openadsdk.api.open;

public class PAGAppOpenRequest {
    public void setTimeout(int timeout) {
    }
}
