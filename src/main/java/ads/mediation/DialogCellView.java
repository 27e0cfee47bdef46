/*
 * Shows a native ad as a row in the dialog list. setDialog moves an ad item's native view into
 * this frame. A small icon in the top corner on the reading side hides the ad through
 * NativeAdManager when tapped. updateState refreshes the ad content and shows the icon only while
 * the ad's config is visible, raising it above the ad view. The row has a fixed height and draws a
 * divider along its bottom when showDivider is set, and it draws nothing while dialogId is 0.
 */
package ads.mediation;

import ads.nativead.AdItem;
import ads.nativead.NativeAdManager;

import android.content.Context;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.SharedConfig;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.cs;

public class DialogCellView extends FrameLayout {
    private cs fragment;
    private AdItem item;
    private NativeAdContentView contentView;
    private ImageView imageView;
    private long dialogId;
    /**
     * Also adds one pixel to the measured height, so changing it needs a new layout pass as well
     * as a redraw.
     */
    public boolean showDivider = false;

    public DialogCellView(cs fragment, Context context) {
        super(context);
        // FrameLayout skips onDraw by default; this turns it on so the divider can be drawn.
        setWillNotDraw(false);
        Theme.T0(context);

        this.fragment = fragment;
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageDrawable(Theme.v1);
        imageView.setOnClickListener(this::onIconClick);

        // The icon is a 14dp square. It is added first, so the ad view added later in setDialog
        // draws over it until updateState raises it.
        int size = AndroidUtilities.dp(14);

        addView(imageView, LayoutHelper.createFrame(size, size, Gravity.TOP | (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT), 0, 0, 0, 0));
    }

    /**
     * item is set only by setDialog, so a tap before an ad is bound does nothing.
     */
    private void onIconClick(View view) {
        if (item != null) {
            NativeAdManager.getInstance().setAdVisible(item.getConfig(), false);
        }
    }

    public void updateState() {
        try {
            if (item != null && contentView != null) {
                contentView.refresh();
                if (item.getConfig().isVisible()) {
                    // Raises every direct ImageView child, which puts the icon above the native ad
                    // view that was added after it.
                    for (int i = 0; i < getChildCount(); i++) {
                        if (getChildAt(i) instanceof ImageView) {
                            getChildAt(i).bringToFront();
                        }
                    }
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }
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
        if (showDivider) {
            if (LocaleController.isRTL) {
                // In RTL the line runs from the left edge to leftBaseline dp short of the right
                // edge; in LTR it runs from leftBaseline dp to the right edge. Either way it sits
                // in the bottom pixel row that onMeasure adds.
                canvas.drawLine(0, getMeasuredHeight() - 1, getMeasuredWidth() - AndroidUtilities.dp(AndroidUtilities.leftBaseline), getMeasuredHeight() - 1, Theme.dividerPaint);
            } else {
                canvas.drawLine(AndroidUtilities.dp(AndroidUtilities.leftBaseline), getMeasuredHeight() - 1, getMeasuredWidth(), getMeasuredHeight() - 1, Theme.dividerPaint);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Refreshes only when the bounds changed, which includes the first layout after the native
        // view is added.
        if (changed) {
            updateState();
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(SharedConfig.useThreeLinesLayout ? 78 : 72) + (showDivider ? 1 : 0), MeasureSpec.EXACTLY)
        );
    }

    public void setDialog(AdItem adItem) {
        // A null item, or an item without a native view, leaves the row unchanged.
        if (adItem == null || adItem.getNativeView() == null) return;
        // A recycled row drops the previous ad's native view, so only one ad view is shown.
        if (item != null && item.getNativeView() != adItem.getNativeView()) {
            removeView(item.getNativeView());
        }
        this.dialogId = adItem.getConfig().getDialogId();
        this.item = adItem;

        // The cast expects the main view to be a NativeAdContentView. When it is null, item and
        // dialogId are already updated, but no native view is attached.
        contentView = (NativeAdContentView) adItem.getNativeView().getMainView();
        if (contentView == null) return;
        contentView.setNativeAd(adItem);
        // A view can have only one parent, so the native view is taken out of any other row before
        // it is added here. That parent is cast to FrameLayout.
        if (adItem.getNativeView().getParent() != null) {
            ((FrameLayout) adItem.getNativeView().getParent()).removeView(adItem.getNativeView());
        }
        // Full width and wrap-content height; onMeasure still fixes the row's own height.
        addView(adItem.getNativeView(), LayoutHelper.createFrame(-1, -2));
        updateState();
    }
}
