/*
 * Shows one ad item as a RecyclerView row: the ad's view sits in a card nested inside another
 * card, and the row collapses to nothing when there is no usable ad. setAdItem is the entry point.
 * It stores the config id for getDialogId and calls renderAd, which moves the ad view into the
 * inner card and sizes the row.
 */
package ads.nativead;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

public class AdItemView extends FrameLayout {
    private widget.RoundedCardView innerCard;

    private AdItem adItem;

    private long dialogId;

    public AdItemView(Context context) {
        super(context);
        widget.RoundedCardView roundedCardView = new widget.RoundedCardView(context);
        roundedCardView.setCardBackgroundColor(Theme.getColor(Theme.key_cardBackground));
        roundedCardView.setRadius(AndroidUtilities.dp(8));
        // The value -2 is WRAP_CONTENT. The outer card is inset 10 from the left and centred
        // vertically.
        addView(roundedCardView, LayoutHelper.createFrameWithMargins(-2, -2.0F, Gravity.LEFT | Gravity.CENTER_VERTICAL, 10, 0, 0, 0));
        innerCard = new widget.RoundedCardView(context);
        innerCard.setCardBackgroundColor(Theme.getColor(Theme.key_cardBackground));
        innerCard.setRadius(AndroidUtilities.dp(8));
        // The inner card sits 1 inside the outer one on every side.
        roundedCardView.addView(innerCard, LayoutHelper.createFrameWithMargins(-2, -2.0F, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 1, 1, 1, 1));
    }

    public void renderAd() {
        try {
            // A view can have only one parent, so its current parent is cleared first. That parent
            // must be a FrameLayout.
            if (adItem.getView().getParent() != null) {
                ((FrameLayout) adItem.getView().getParent()).removeAllViews();
            }
            innerCard.removeAllViews();
            innerCard.addView(adItem.getView(), LayoutHelper.createFrame(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } catch (Exception e) {
            // The failure is recorded, and the row is still sized below.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // Requires the row to be attached with RecyclerView.LayoutParams.
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        setLayoutParams(layoutParams);
    }

    public long getDialogId() {
        return dialogId;
    }

    public void setAdItem(AdItem adItem) {
        // An ad counts as usable only when it has a non-null, enabled view.
        if (adItem != null && adItem.getView() != null && adItem.getView().isEnabled()) {
            dialogId = adItem.getConfig().getConfigId();
            this.adItem = adItem;
            renderAd();
        } else {
            this.adItem = null;
            innerCard.removeAllViews();
            ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) getLayoutParams();
            // Zero height and width hide the row without removing it from the list.
            layoutParams.height = 0;
            layoutParams.width = 0;
            setLayoutParams(layoutParams);
        }
    }
}
