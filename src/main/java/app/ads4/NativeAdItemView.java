/*
 * A fixed-height list row that hosts a Vungle native ad container for an AdItem. setDialog takes
 * the NativeAd from the item's wrapper. It either reuses the container stored in the wrapper or
 * builds a new one, moves that container into this row, and stores it back in the wrapper, so one
 * container follows its ad across recycled rows. updateVisibility refreshes the container's
 * content and shows the options button only while the item's dialog marks its ad visible. The
 * options button hides the ad through NativeAdManager. onMeasure fixes the row height, and onDraw
 * draws the bottom divider.
 */
package app.ads4;

import ads.nativead.AdItem;
import ads.nativead.NativeAdManager;

import android.content.Context;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.vungle.ads.NativeAd;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.SharedConfig;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.AdHostFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

public class NativeAdItemView extends FrameLayout {

    private NativeAd nativeAd;
    /**
     * When true, onMeasure adds one pixel to the height and onDraw draws a line on that bottom
     * row.
     */
    public boolean drawDivider = false;

    /**
     * Zero until setDialog binds an item, and onDraw draws nothing while it is zero.
     */
    private long dialogId;

    /**
     * The bound item. setDialog sets it together with nativeAd and nativeAdView.
     */
    private AdItem dialog;

    private int accountId;

    private NativeAdContainer nativeAdView;

    private ImageView optionsButton;

    private AdHostFragment fragment;

    public NativeAdItemView(AdHostFragment parentFragment, Context context) {
        super(context);
        accountId = UserConfig.selectedAccount;
        setWillNotDraw(false);
        Theme.createDialogsResources(context);
        this.fragment = parentFragment;

        optionsButton = new ImageView(context);
        optionsButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        optionsButton.setImageDrawable(Theme.optionsDrawable);
        optionsButton.setOnClickListener(this::onOptionsClick);
        int size = AndroidUtilities.dp(14);
        // A 14dp options button at the top corner: left, or right in RTL layouts.
        addView(optionsButton, LayoutHelper.createFrame(size, size, (LocaleController.isRTL ? Gravity.RIGHT: Gravity.LEFT) | Gravity.TOP, 0, 0, 0, 0));
    }

    private void onOptionsClick(View view) {
        // Only hides the ad for this dialog. Before setDialog has bound a dialog it does nothing.
        if (dialog != null) {
            NativeAdManager.getInstance().setAdVisible(dialog.getDialog(), false); // just hide the ad view
        }
    }

    public void updateVisibility() {
        try {
            // Before setDialog has bound all three, there is nothing to refresh. Errors are
            // recorded and not thrown.
            if (dialog == null || nativeAdView == null || nativeAd == null) {
                return;
            }

            nativeAdView.updateContent();

            boolean adVisible = dialog.getDialog().isAdVisible();
            if(adVisible) {
                optionsButton.setVisibility(View.VISIBLE);
            } else {
                optionsButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public long getDialogId() {
        return dialogId;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (dialogId == 0) {
            return;
        }

        if (drawDivider) {
            // In RTL the line runs from the left edge to leftBaseline dp short of the right edge.
            // Otherwise it runs from leftBaseline dp to the right edge. In both cases it sits on
            // the last pixel row.
            if (LocaleController.isRTL) {
                canvas.drawLine(0, getMeasuredHeight() - 1, getMeasuredWidth() - AndroidUtilities.dp(AndroidUtilities.leftBaseline), getMeasuredHeight() - 1, Theme.dividerPaint);
            } else {
                canvas.drawLine(AndroidUtilities.dp(AndroidUtilities.leftBaseline), getMeasuredHeight() - 1, getMeasuredWidth(), getMeasuredHeight() - 1, Theme.dividerPaint);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Refreshes only when the bounds changed, not on every layout pass.
        if (changed) {
            updateVisibility();
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is taken exactly from the parent. Height is fixed at 78dp for the three-line
        // layout, or 72dp otherwise, plus one pixel for a divider. For example, at density 2 with
        // the divider on: 144 + 1 = 145 px.
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(SharedConfig.useThreeLinesLayout ? 78 : 72) + (drawDivider ? 1 : 0), MeasureSpec.EXACTLY));
    }

    public void setDialog(AdItem dialog) {
        // An item without a wrapper or ad is ignored, and the row keeps whatever it showed before.
        NativeAdWrapper wrapper = dialog.getWrapper();
        if (wrapper == null || wrapper.getNativeAd() == null) {
            return;
        }
        dialogId = dialog.getDialog().getId();
        this.dialog = dialog;
        nativeAd = wrapper.getNativeAd();
        // If the wrapper has no container yet, this row's old container is detached and a fresh
        // one is built for the ad. An old container that another row has taken over stays there.
        if(wrapper.getView() == null) {
            // The container is detached only while this row is its parent, so the cast is to this
            // row.
            if(nativeAdView != null && nativeAdView.getParent() == this) {
                var frameLayout = (FrameLayout)nativeAdView.getParent();
                frameLayout.removeView(nativeAdView);
            }

            nativeAdView = new NativeAdContainer(ApplicationLoader.applicationContext);
            addView(nativeAdView, LayoutHelper.createFrame(-1, -2.0f));
        } else {
            // The wrapper's container replaces this row's old one, unless this row already holds it.
            if(nativeAdView != null && nativeAdView != wrapper.getView()) {
                removeView(nativeAdView);
            }
            // Checked before nativeAdView is reassigned, because it asks whether the wrapper's
            // container already sits in this row.
            boolean isNewView = wrapper.getView().getParent() != this;
            nativeAdView = wrapper.getView();

            if(isNewView) {
                // A view can have only one parent, so a container still held by another row is
                // removed from it before addView.
                if(nativeAdView.getParent() != null) {
                    var frameLayout = (FrameLayout)nativeAdView.getParent();
                    frameLayout.removeView(nativeAdView);
                }

                addView(nativeAdView, LayoutHelper.createFrame(-1, -2.0f));
            }
        }

        // The content is bound only after the container is attached to this row.
        nativeAdView.setNativeAd(dialog);

        // Storing the container lets the next row bound to this ad take it over instead of
        // building a new one.
        wrapper.setView(nativeAdView);

        updateVisibility();

        wrapper.setBound(true);
    }
}
