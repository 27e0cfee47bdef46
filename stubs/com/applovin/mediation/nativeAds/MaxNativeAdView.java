/* Stand-in for AppLovin MAX: a real FrameLayout holding the app's layout, filled in when a native ad loads into it. */
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class MaxNativeAdView extends android.widget.FrameLayout {
    private final MaxNativeAdViewBinder binder;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        this.binder = binder;
        if (binder.mainView.getParent() != null) {
            ((ViewGroup) binder.mainView.getParent()).removeView(binder.mainView);
        }
        addView(binder.mainView);
    }

    /**
     * Fills only the title and body views; the real SDK also fills the icon, media and
     * call-to-action views.
     */
    void fill(String title, String body) {
        View titleView = binder.mainView.findViewById(binder.titleId);
        if (titleView instanceof TextView) {
            ((TextView) titleView).setText(title);
        }
        View bodyView = binder.mainView.findViewById(binder.bodyId);
        if (bodyView instanceof TextView) {
            ((TextView) bodyView).setText(body);
        }
    }
}
