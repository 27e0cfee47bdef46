/* Stand-in for Mintegral: the SDK start; answers on the main thread as the run or test chose (standin.AdStandIn). */
package com.mbridge.msdk;

import android.content.Context;

import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.HashMap;
import java.util.Map;

import standin.AdStandIn;

public class MBridgeSDK {
    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    /**
     * Does nothing here; the Mintegral SDK records this consent status.
     */
    public void setConsentStatus(Context context, int status) {
    }

    public void init(Map<String, String> configuration, Context context, SDKInitStatusListener listener) {
        AdStandIn.post(() -> {
            if (AdStandIn.starts("mintegral")) {
                listener.onInitSuccess();
            } else {
                listener.onInitFail("init failed for " + configuration.get("appId"));
            }
        });
    }
}
