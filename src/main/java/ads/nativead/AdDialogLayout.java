/*
 * Hosts one ad view as a full-width row whose height depends on the host fragment: the row
 * collapses to zero height while the host's visibility state is active.
 */
package ads.nativead;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.telegram.ui.AdHostFragment;

public class AdDialogLayout extends FrameLayout {

    private AdHostFragment hostChat;

    public AdDialogLayout(AdHostFragment parentFragment, Context context) {
        super(context);
        hostChat = parentFragment;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void setDialog(AdItem adItem) {
        // Layout params must already exist, so this works only after the layout has been attached
        // to a parent.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        if (hostChat != null &&
                hostChat.visibilityState != null &&
                hostChat.visibilityState.isActive()) {
            layoutParams.height = 0;
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(layoutParams);
        removeAllViews();
        // A view can't be added to two parents, so its previous parent, assumed to be a
        // FrameLayout, is emptied first.
        if (adItem.getView().getParent() != null) {
            ((FrameLayout) adItem.getView().getParent()).removeAllViews();
        }
        addView(adItem.getView());
    }
}
