/* Stand-in for Mintegral: loads native campaigns for a placement and unit; answers on the main thread as the run or test chose (standin.AdStandIn). */
package com.mbridge.msdk.out;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import standin.AdStandIn;

public class MBNativeHandler {
    private final Map<String, Object> properties;
    private NativeListener.NativeAdListener listener;
    private boolean released;

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("placementId", placementId);
        properties.put("unitId", unitId);
        return properties;
    }

    public MBNativeHandler(Map<String, Object> properties, Context context) {
        this.properties = properties;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * Drops the listener, so no download or redirection event is ever reported, unlike Mintegral,
     * which reports them to it.
     */
    public void setTrackingListener(NativeListener.NativeTrackingListener listener) {
    }

    /** A released handler loads nothing, as the SDK's does. */
    public void load() {
        if (released) {
            return;
        }
        AdStandIn.post(() -> {
            String unitId = (String) properties.get("unitId");
            if (!AdStandIn.loads("mintegral", unitId)) {
                listener.onAdLoadError("no fill for " + unitId);
                return;
            }
            Campaign campaign = new Campaign();
            AdStandIn.on("mintegral", unitId, "impression", () -> listener.onLoggingImpression(0));
            AdStandIn.on("mintegral", unitId, "click", () -> listener.onAdClick(campaign));
            listener.onAdLoaded(Collections.singletonList(campaign), 2);
        });
    }

    public void release() {
        released = true;
    }
}
