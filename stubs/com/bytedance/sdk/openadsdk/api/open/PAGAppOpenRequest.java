/* Stand-in for Pangle: an app-open ad request. */
package com.bytedance.sdk.openadsdk.api.open;

public class PAGAppOpenRequest {
    int timeout;

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
