/* Stand-in for Mintegral: the listeners of a native handler. */
package com.mbridge.msdk.out;

import java.util.List;

public class NativeListener {
    public interface NativeAdListener {
        void onAdLoaded(List campaigns, int template);

        void onAdLoadError(String message);

        void onAdClick(Campaign campaign);

        void onAdFramesLoaded(List frames);

        void onLoggingImpression(int type);
    }

    public interface NativeTrackingListener {
        void onDismissLoading(Campaign campaign);

        void onDownloadStart(Campaign campaign);

        void onDownloadProgress(int progress);

        void onDownloadFinish(Campaign campaign);

        boolean onInterceptDefaultLoadingDialog();

        void onShowLoading(Campaign campaign);

        void onStartRedirection(Campaign campaign, String url);

        void onFinishRedirection(Campaign campaign, String url);

        void onRedirectionFailed(Campaign campaign, String url);
    }
}
