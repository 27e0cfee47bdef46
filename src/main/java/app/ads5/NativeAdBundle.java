/*
 * Pairs a native-ad handler with the campaign list it loaded, so a view can register clicks with
 * the handler that owns those campaigns.
 */
package app.ads5;

import com.mbridge.msdk.out.MBNativeHandler;

import java.util.List;

public class NativeAdBundle {
    private MBNativeHandler handler;
    private List campaigns;

    public NativeAdBundle(MBNativeHandler handler, List campaigns) {
        this.handler = handler;
        this.campaigns = campaigns;
    }

    public List getCampaigns() {
        return campaigns;
    }

    public MBNativeHandler getHandler() {
        return handler;
    }
}
