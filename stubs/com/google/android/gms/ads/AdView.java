/* Stand-in for Google Mobile Ads: a banner, a real View that shows a plain card once its load succeeds. */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import standin.AdStandIn;

public class AdView extends FrameLayout {
    private String unitId;
    private AdListener listener = new AdListener() {};

    public AdView(Context context) {
        super(context);
        setEnabled(false);
    }

    public void setAdUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores the request and checks no ad size, whereas Google Mobile Ads throws when loadAd
     * comes before the ad size and unit ID are set.
     */
    public void loadAd(AdRequest request) {
        AdStandIn.post(() -> {
            if (!AdStandIn.loads("admob", unitId)) {
                listener.onAdFailedToLoad(new LoadAdError("no fill for " + unitId));
                return;
            }
            removeAllViews();
            TextView card = new TextView(getContext());
            card.setText("AdMob banner");
            card.setGravity(Gravity.CENTER);
            card.setTextColor(Color.BLACK);
            card.setBackgroundColor(0xffffe082);
            card.setMinHeight(150);
            addView(card, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            setEnabled(true);
            AdStandIn.on("admob", unitId, "impression", listener::onAdImpression);
            AdStandIn.on("admob", unitId, "click", listener::onAdClicked);
            AdStandIn.on("admob", unitId, "open", listener::onAdOpened);
            listener.onAdLoaded();
        });
    }
}
