/*
 * Renders a Bigo native ad as a fixed-height row styled like a chat list cell, for either the
 * two-line or the three-line list layout and for left-to-right or right-to-left locales. setDialog
 * stores the AdItem and its NativeAd, then calls bindAd. bindAd picks the theme paints, computes
 * pixel offsets from the available width, fills and positions the child views, and registers them
 * with the ad for click handling. onLayout repeats bindAd whenever the bounds change. onDraw
 * paints what the child views do not: the overlay, the ad icon, the call-to-action pill, the badge
 * and the divider, using offsets stored by bindAd.
 */
package app.ads3;

import ads.nativead.AdItem;
import ads.nativead.NativeAdManager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Arrays;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.SharedConfig;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.AvatarData;
import org.telegram.tgnet.AvatarDataImpl;
import org.telegram.ui.AdHostFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.DrawUtils;
import org.telegram.ui.Components.ImageReceiver;
import org.telegram.ui.Components.LayoutHelper;

import sg.bigo.ads.api.AdOptionsView;
import sg.bigo.ads.api.MediaView;
import sg.bigo.ads.api.NativeAd;

import widget.RoundedCardView;

public class NativeAdView extends FrameLayout {
    /**
     * Captured once from the selected account when the view is created.
     */
    private int accountId = UserConfig.selectedAccount;
    /**
     * Taken from the ad config in setDialog; while it is zero, onDraw paints nothing.
     */
    private long dialogId;
    private boolean drawBackground;
    public boolean drawDivider = false;

    private NativeAd nativeAd;

    /**
     * Gets avatar data built from the ad title in bindAd and is used as the drawable of iconView.
     */
    private ImageReceiver titleDrawable = new ImageReceiver();
    private CharSequence subtitleText = null;

    /**
     * Offsets computed by bindAd in pixels for the current layout direction and later read by
     * layout params or onDraw; "start" and "end" swap screen sides under RTL.
     */
    private int titleStart;
    private int titleEnd;
    private int ctaStartX;
    private int ctaWidth;
    private int ctaEndX;
    private int ctaY;
    private boolean hasCallToAction;
    private boolean showBadge;
    private int descriptionTop;

    private int gutter;

    private AdHostFragment hostFragment;
    private boolean hasAd;

    private ImageView iconView;
    private TextView titleView;
    private MediaView mediaView;
    private TextView descriptionView;

    private TextView callToActionView;
    private AdOptionsView adOptionsView;

    private ImageView closeView;
    private ImageView sponsoredView;

    private FrameLayout cardContainer;
    private RoundedCardView iconCard;

    private boolean highlighted;

    private int iconTop;
    private int iconStart;
    private int iconEnd;

    private int titleStartMargin;
    private int titleEndMargin;

    private AdItem adItem;
    private boolean showOverlay;
    private boolean showAdIcon;
    private boolean showDecorator;
    private boolean showPrimaryIcon;
    private boolean showSecondaryIcon;
    /**
     * Selects slot 0 (two-line layout) or slot 1 (three-line layout) of the shared Theme paint
     * arrays.
     */
    private int paintIndex;
    /**
     * Reused by onDraw for each pill so drawing allocates no rectangles.
     */
    private RectF adBounds = new RectF();
    private int badgeX;
    private int badgeWidth;
    private int adIconX;
    private int adIconY;
    private int decorX;
    private int decorY;
    private int iconSize;
    private int titleWidth;
    private int textWidth;
    private int rowTop;

    /**
     * Asks the shared NativeAdManager to hide this ad by its config; this view itself is not
     * changed here.
     */
    private void onCloseClick(View v) {

        if (adItem != null) {
            NativeAdManager.getInstance().setAdVisible(adItem.getConfig(),  false);
        }
    }

    public NativeAdView(AdHostFragment f, Context context) {
        super(context);
        // Needed so onDraw runs for this FrameLayout, which paints the overlay, pills and divider
        // itself.
        setWillNotDraw(false);
        Theme.initResources(context);

        hostFragment = f;

        // Holds every child and is the container passed to registerViewForInteraction.
        cardContainer = new FrameLayout(context);
        addView(cardContainer, -1, -2);

        iconCard = new RoundedCardView(context);
        iconCard.setCardElevation(0);
        cardContainer.addView(iconCard);

        // The icon image and the SDK media view fill the same rounded card; bindAd shows exactly
        // one of them depending on whether the ad has an icon.
        iconView = new ImageView(context);
        iconCard.addView(iconView, LayoutHelper.createFrame(-1, -1));
        mediaView = new MediaView(context);
        iconCard.addView(mediaView, LayoutHelper.createFrame(-1, -1));

        titleView = new TextView(context);
        titleView.setGravity((LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL);
        titleView.setTag(2);
        titleView.setLines(1);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine(true);
        cardContainer.addView(titleView);

        descriptionView = new TextView(context);
        descriptionView.setTag(6);
        cardContainer.addView(descriptionView);
        callToActionView = new TextView(context);
        callToActionView.setTag(7);
        callToActionView.setLines(1);
        callToActionView.setMaxLines(1);
        callToActionView.setEllipsize(TextUtils.TruncateAt.END);
        callToActionView.setSingleLine(true);
        cardContainer.addView(callToActionView);
        adOptionsView = new AdOptionsView(context);
        cardContainer.addView(adOptionsView);
        closeView = new ImageView(context);
        closeView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        closeView.setVisibility(View.GONE);
        closeView.setImageDrawable(Theme.closeIcon);
        // Starts hidden; bindAd shows it only when the ad config enables closing.
        closeView.setOnClickListener(this::onCloseClick);
        int closeSize = AndroidUtilities.dp(14);
        cardContainer.addView(closeView, LayoutHelper.createFrame(closeSize, closeSize, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, 0, 0, 0, 0));
        sponsoredView = new ImageView(context);
        sponsoredView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        sponsoredView.setVisibility(GONE);
        sponsoredView.setImageDrawable(Theme.sponsoredIcon);
        cardContainer.addView(sponsoredView);

    }

    /**
     * Must run after setDialog has stored the ad and again after a layout change, because every
     * offset depends on the width at that moment. Two sections of inner try blocks swallow their
     * own failures so the rest of the binding still runs, and anything else is sent to
     * Crashlytics.
     */
    public void bindAd() {
        try {
            // These paints are static Theme objects, so changing their size and color also changes
            // them for every other user of the same slot.
            if (SharedConfig.useThreeLinesLayout) {
                Theme.titlePaints[1].setTextSize(AndroidUtilities.dp(SharedConfig.useThreeLinesLayout ? 16 : 17));
                Theme.subtitlePaints[1].setTextSize(AndroidUtilities.dp(SharedConfig.useThreeLinesLayout ? 16 : 17));
                Theme.descriptionPaints[1].setTextSize(AndroidUtilities.dp(15));
                Theme.footerPaints[1].setTextSize(AndroidUtilities.dp(15));
                Theme.descriptionPaints[1].setColor(Theme.descriptionPaints[1].linkColor = Theme.getThemeColor(Theme.threeLineTextColorKey));
                paintIndex = 1;
            } else {
                Theme.titlePaints[0].setTextSize(AndroidUtilities.dp(17));
                Theme.subtitlePaints[0].setTextSize(AndroidUtilities.dp(17));
                Theme.descriptionPaints[0].setTextSize(AndroidUtilities.dp(16));
                Theme.footerPaints[0].setTextSize(AndroidUtilities.dp(16));
                Theme.descriptionPaints[0].setColor(Theme.descriptionPaints[0].linkColor = Theme.getThemeColor(Theme.defaultTextColorKey));
                paintIndex = 0;
            }
            // Uses the shared list width when known, else this view's measured width, which is
            // zero before the first measure pass.
            int maxWidth = AndroidUtilities.dialogWith;
            if (maxWidth == 0) {
                maxWidth = getMeasuredWidth();
            }
            // Vertical offsets and margins differ per layout, e.g. three-line puts the pill at
            // 45dp and the icon at 11dp, two-line at 41dp and 9dp.
            if (SharedConfig.useThreeLinesLayout) {
                iconTop = AndroidUtilities.dp(11);
                rowTop = AndroidUtilities.dp(32);
                decorY = AndroidUtilities.dp(43);
                ctaY = AndroidUtilities.dp(45);
                if (!LocaleController.isRTL) {
                    gutter =  titleStartMargin = AndroidUtilities.dp(78);
                    gutter = titleEndMargin = AndroidUtilities.dp(16);

                    iconStart = AndroidUtilities.dp(10);
                    // In LTR the icon sits 10dp from the left edge, while iconEnd keeps the
                    // mirrored distance; e.g. at 3x density and width 1080, iconEnd = 1080 - 198 =
                    // 882.
                    iconEnd = maxWidth - AndroidUtilities.dp(66);
                } else {
                    gutter = titleStartMargin = AndroidUtilities.dp(16);
                    gutter = titleEndMargin = AndroidUtilities.dp(78);
                    iconStart = maxWidth - AndroidUtilities.dp(66);
                    iconEnd = AndroidUtilities.dp(10);
                }

                if (!LocaleController.isRTL) {
                    gutter = titleStartMargin = AndroidUtilities.dp(78);
                    iconStart = AndroidUtilities.dp(10);
                } else {
                    gutter = titleStartMargin = AndroidUtilities.dp(16);
                    iconStart = maxWidth - AndroidUtilities.dp(66);
                }

                adIconY = AndroidUtilities.dp(16.5f);
                if (!LocaleController.isRTL) {
                    adIconX = AndroidUtilities.dp(78);
                    // The title starts 4dp past the ad icon, which itself starts 78dp in, so the
                    // icon and title never overlap.
                    titleStart = AndroidUtilities.dp(82) + Theme.adIcon.getIntrinsicWidth();
                    titleEnd = AndroidUtilities.dp(22);
                } else {
                    // Mirrored so the icon's right edge sits 78dp from the right edge of the row.
                    adIconX = maxWidth - AndroidUtilities.dp(78) - Theme.adIcon.getIntrinsicWidth();
                    titleStart = AndroidUtilities.dp(22);
                    titleEnd = AndroidUtilities.dp(82) + Theme.adIcon.getIntrinsicWidth();
                }
                descriptionTop = AndroidUtilities.dp(32);
                // The text column width before the call-to-action pill takes its share; e.g. width
                // 1080 at 3x gives 1080 - 279 = 801 pixels.
                textWidth = maxWidth - AndroidUtilities.dp(93);
                iconSize = AndroidUtilities.dp(56);
            } else {
                iconTop = AndroidUtilities.dp(9);
                rowTop = AndroidUtilities.dp(31);
                decorY = AndroidUtilities.dp(39);
                ctaY = AndroidUtilities.dp(41);
                if (!LocaleController.isRTL) {
                    gutter = titleStartMargin = AndroidUtilities.dp(76);
                    gutter = titleEndMargin = AndroidUtilities.dp(22);
                    iconStart = AndroidUtilities.dp(10);
                    iconEnd = maxWidth - AndroidUtilities.dp(64);
                } else {
                    gutter = titleStartMargin = AndroidUtilities.dp(22);
                    gutter = titleEndMargin = AndroidUtilities.dp(76);
                    iconStart = maxWidth - AndroidUtilities.dp(64);
                    iconEnd = AndroidUtilities.dp(10);
                }

                adIconY = AndroidUtilities.dp(17.5f);
                if (!LocaleController.isRTL) {
                    adIconX = AndroidUtilities.dp(76);
                    titleStart = AndroidUtilities.dp(80) + Theme.adIcon.getIntrinsicWidth();
                    titleEnd = AndroidUtilities.dp(18);
                } else {
                    adIconX = maxWidth - AndroidUtilities.dp(76) - Theme.adIcon.getIntrinsicWidth();
                    titleStart = AndroidUtilities.dp(18);
                    titleEnd = AndroidUtilities.dp(80) + Theme.adIcon.getIntrinsicWidth();
                }
                descriptionTop = AndroidUtilities.dp(39);
                textWidth = maxWidth - AndroidUtilities.dp(95);
                iconSize = AndroidUtilities.dp(54);
            }

            TextPaint titlePaint = Theme.titlePaints[paintIndex];
            TextPaint textDescriptionPaint = Theme.descriptionPaints[paintIndex];

            showOverlay = false;
            // Offsets and paints are already updated, but without an ad the child views are left
            // untouched and no overlay is drawn.
            if (adItem == null || cardContainer == null || nativeAd == null) {
                return;
            }

            showAdIcon = true;

            // Three-line mode lets the description wrap to two lines; two-line mode forces a
            // single line.
            if (SharedConfig.useThreeLinesLayout) {
                descriptionView.setLines(1);
                descriptionView.setMaxLines(2);
            } else {
                descriptionView.setLines(1);
                descriptionView.setMaxLines(1);
                descriptionView.setSingleLine(true);
            }

            showSecondaryIcon = false;

            // Read from the ad config and used only by onDraw for the pill paint and the full-row
            // overlay.
            highlighted = adItem.getConfig().isHighlighted();
            showOverlay = adItem.getConfig().isOverlayEnabled();

            showBadge = false;


            titleWidth = 0;

            if (!LocaleController.isRTL) {
                titleWidth = maxWidth - titleStart - AndroidUtilities.dp(48);
            } else {
                titleWidth = maxWidth - titleStart - AndroidUtilities.dp(AndroidUtilities.leftBaseline);
                titleStart  = titleStart;
            }

            // Each trailing icon shown next to the title shortens the title width, and under RTL
            // also pushes its start inward.
            if (showAdIcon) {
                titleWidth -= AndroidUtilities.dp(4) + Theme.leftIcon.getIntrinsicWidth();
            }
            if (showPrimaryIcon && !showSecondaryIcon) {
                int iconWidth = AndroidUtilities.dp(6) + Theme.leftIcon.getIntrinsicWidth();
                titleWidth -= iconWidth;
                if (LocaleController.isRTL) {
                    titleStart += iconWidth;
                }
            } else if (showSecondaryIcon) {
                int iconWidth = AndroidUtilities.dp(6) + Theme.rightIcon.getIntrinsicWidth();
                titleWidth -= iconWidth;
                if (LocaleController.isRTL) {
                    titleStart += iconWidth;
                }
            }

            // Clamped so a narrow row never yields a zero or negative width.
            titleWidth = Math.max(AndroidUtilities.dp(12), titleWidth);

            // header
            try {
                if (!TextUtils.isEmpty(nativeAd.getTitle())) {
                    titleView.setTextColor(titlePaint.getColor());
                    // The paint size is in pixels, so it is divided by density to set the TextView
                    // in dip with the same visual size.
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titlePaint.getTextSize() / AndroidUtilities.density);
                    titleView.setTypeface(titlePaint.getTypeface());
                    titleView.setText(nativeAd.getTitle());
                }
            } catch (Exception e) {

            }

            // Half the icon size as the corner radius turns the card into a circle.
            this.iconCard.setRadius(iconSize / 2f);

            try {
                String ctaText = nativeAd.getCallToAction();
                if (!TextUtils.isEmpty(ctaText)) {
                    // The measured label width, at least 12dp, sizes the pill drawn in onDraw and
                    // shrinks the description column by that width plus 18dp; e.g. 150px at 3x
                    // turns 801 into 801 - 204 = 597.
                    ctaWidth = Math.max(AndroidUtilities.dp(12), (int) Math.ceil(Theme.ctaPaint.measureText(ctaText)));
                    callToActionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Theme.ctaPaint.getTextSize() / AndroidUtilities.density);
                    callToActionView.setTypeface(Theme.ctaPaint.getTypeface());
                    callToActionView.setTextColor(Theme.ctaPaint.getColor());
                    callToActionView.setText(ctaText);
                    textWidth -= ctaWidth + AndroidUtilities.dp(18);
                    // In LTR the pill's left edge is 20dp plus its width from the right edge, e.g.
                    // 1080 - 150 - 60 = 870; the RTL branch mirrors this and also pushes the text
                    // start past the pill.
                    if (!LocaleController.isRTL) {
                        ctaEndX = AndroidUtilities.dp(20);
                        ctaStartX = maxWidth - ctaWidth - AndroidUtilities.dp(20);
                    } else {
                        ctaStartX = AndroidUtilities.dp(20);
                        ctaEndX = maxWidth - ctaWidth - AndroidUtilities.dp(20);
                        titleStartMargin += AndroidUtilities.dp(18) + ctaWidth;
                    }
                    hasCallToAction = true;
                } else {
                    // Without a label no pill is drawn, and the old text is cleared so a reused
                    // view does not keep the previous ad's label.
                    ctaWidth = 0;
                    hasCallToAction = false;
                    callToActionView.setText(null);
                }
            } catch (Exception ignore) {

            }

            // Same 12dp floor as the title, applied after the pill has taken its space.
            textWidth = Math.max(AndroidUtilities.dp(12), textWidth);

            // description
            try {
                if (!TextUtils.isEmpty(nativeAd.getDescription())) {
                    descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textDescriptionPaint.getTextSize() / AndroidUtilities.density);
                    descriptionView.setTypeface(textDescriptionPaint.getTypeface());
                    descriptionView.setTextColor(textDescriptionPaint.getColor());
                    descriptionView.setText(nativeAd.getDescription());
                }
            } catch (Exception ex) {

            }

            if (adItem.getConfig().isCloseEnabled()) {
                closeView.setVisibility(VISIBLE);
            } else {
                closeView.setVisibility(GONE);
            }


            // A placeholder avatar is built from the ad title with an empty subtitle and id 0.
            AvatarData avatarData = new AvatarDataImpl();
            avatarData.title = nativeAd.getTitle();
            avatarData.subtitle = "";
            avatarData.id = 0;
            titleDrawable.setAvatarData(avatarData);

            iconView.setImageDrawable(titleDrawable);

            // Exactly one of the two icon children is visible: the icon image when the ad has one,
            // otherwise the SDK media view.
            if (nativeAd.hasIcon()) {
                iconView.setVisibility(View.VISIBLE);
                mediaView.setVisibility(GONE);
            } else {
                iconView.setVisibility(GONE);
                mediaView.setVisibility(View.VISIBLE);
            }

            // The sponsored marker follows the host fragment's visibility state as it is at bind
            // time and is hidden when there is no host or no state.
            if (hostFragment != null && hostFragment.visibilityState != null && hostFragment.visibilityState.isVisible()) {
                sponsoredView.setVisibility(VISIBLE);
            } else {
                sponsoredView.setVisibility(GONE);
            }

            iconCard.setLayoutParams(LayoutHelper.createFrame(iconSize, iconSize, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP,
                    LocaleController.isRTL ? 0 : iconStart,
                    iconTop,
                    LocaleController.isRTL ? iconEnd : 0, 0));

            // Placed 16dp before the title start margin, 2dp from the top.
            sponsoredView.setLayoutParams(LayoutHelper.createFrame(AndroidUtilities.dp(14), -2,
                    (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP,
                    LocaleController.isRTL ? 0 : (titleStartMargin - AndroidUtilities.dp(16)),
                    AndroidUtilities.dp(2),
                    LocaleController.isRTL ? titleEndMargin - AndroidUtilities.dp(16) : 0, 0));

            titleView.setLayoutParams(LayoutHelper.createFrame(-2, -2, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP,
                    LocaleController.isRTL ? AndroidUtilities.dp(42) : titleStart,
                    AndroidUtilities.dp(10),
                    LocaleController.isRTL ? titleEnd : AndroidUtilities.dp(42), 0));

            // The options icon always sits at the trailing top corner, which is the opposite side
            // from the title.
            adOptionsView.setLayoutParams(LayoutHelper.createFrame(AndroidUtilities.dp(20), AndroidUtilities.dp(20), (LocaleController.isRTL ? Gravity.LEFT : Gravity.RIGHT) | Gravity.TOP,
                    LocaleController.isRTL ? AndroidUtilities.dp(14) : 0,
                    AndroidUtilities.dp(8),
                    LocaleController.isRTL ? 0 : AndroidUtilities.dp(14), 0));


            callToActionView.setLayoutParams(LayoutHelper.createFrame(-2, -2, (LocaleController.isRTL ? Gravity.LEFT : Gravity.RIGHT) | Gravity.TOP,
                    LocaleController.isRTL ? ctaStartX : 0,
                    ctaY,
                    LocaleController.isRTL ? 0 : ctaEndX, 0));

            // Margins are chosen so the view spans exactly textWidth; e.g. in LTR a start margin
            // of 234 with maxWidth 1080 and textWidth 597 leaves an end margin of 249.
            descriptionView.setLayoutParams(LayoutHelper.createFrame(-2, -2, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP,
                    LocaleController.isRTL ? maxWidth  - textWidth - titleEndMargin : titleStartMargin,
                    descriptionTop,
                    LocaleController.isRTL ? titleEndMargin :maxWidth - textWidth - titleStartMargin, 0));


        View[] clickableViews = new View[]{titleView, descriptionView, callToActionView};
        // Passes the container, the media, icon and options views, and the title, description and
        // call-to-action views as click targets to the SDK; this runs on every bind, including
        // rebinds from onLayout.
        nativeAd.registerViewForInteraction(cardContainer, mediaView, iconView, adOptionsView, Arrays.asList(clickableViews));


        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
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
        // Nothing is painted until setDialog has given the view a non-zero dialog id.
        if (dialogId == 0) {
            return;
        }

        if (drawBackground) {
            canvas.drawRect(0.0f, 0.0f, getMeasuredWidth(), getMeasuredHeight(), Theme.backgroundPaint);
        }

        // The overlay covers the whole row, above the background and below the icons and pills.
        if (showDecorator || showOverlay) {
            canvas.drawRect(0.0f, 0.0f, getMeasuredWidth(), getMeasuredHeight(), Theme.overlayPaint);
        }

        if (showAdIcon) {
            DrawUtils.setPosition(Theme.adIcon, adIconX, adIconY);
            Theme.adIcon.draw(canvas);
        }

        if (this.hasCallToAction || this.showBadge) {
            // cta
            if (this.hasCallToAction) {
                // The pill extends 5.5dp on each side of the label and from 2dp above to 23dp
                // below ctaY, with 11.5dp corners; highlighted ads use the highlight paint.
                int x = ctaStartX - AndroidUtilities.dp(5.5f);
                adBounds.set(x, ctaY - AndroidUtilities.dp(2), x + ctaWidth + AndroidUtilities.dp(11), ctaY + AndroidUtilities.dp(23));
                canvas.drawRoundRect(adBounds, 11.5f * AndroidUtilities.density, 11.5f * AndroidUtilities.density, highlighted ? Theme.pillPaintHighlight : Theme.pillPaint);
            }
            // badge
            if (this.showBadge) {
                // The badge pill uses the same geometry around badgeX, with a 16dp icon drawn
                // inside it.
                int x = badgeX - AndroidUtilities.dp(5.5f);
                adBounds.set(x, ctaY - AndroidUtilities.dp(1), x + badgeWidth + AndroidUtilities.dp(11), ctaY + AndroidUtilities.dp(23));
                canvas.drawRoundRect(adBounds, 11.5f * AndroidUtilities.density, 11.5f * AndroidUtilities.density, Theme.pillPaint);

                DrawUtils.setBounds(Theme.badgeIcon, badgeX - AndroidUtilities.dp(2), ctaY + AndroidUtilities.dp(3.2f), AndroidUtilities.dp(16), AndroidUtilities.dp(16));
                Theme.badgeIcon.draw(canvas);
            }
        } else if (this.showDecorator) {
            DrawUtils.setPosition(Theme.decorIcon, decorX, decorY);
            Theme.decorIcon.draw(canvas);
        }

        // The divider runs along the last pixel row, inset by the left baseline on the leading
        // side.
        if (drawDivider) {
            if (LocaleController.isRTL) {
                canvas.drawLine(0, getMeasuredHeight() - 1, getMeasuredWidth() - AndroidUtilities.dp(AndroidUtilities.leftBaseline), getMeasuredHeight() - 1, Theme.dividerPaint);
            } else {
                canvas.drawLine(AndroidUtilities.dp(AndroidUtilities.leftBaseline), getMeasuredHeight() - 1, getMeasuredWidth(), getMeasuredHeight() - 1, Theme.dividerPaint);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Rebinding when the bounds change refreshes every offset that was based on the measured
        // width.
        if (changed) {
            bindAd();
        }

        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        // Width is forced to exactly the offered size, and height is fixed at 78dp (three-line) or
        // 72dp (two-line), plus 1 pixel when a divider is drawn.
        super.onMeasure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(SharedConfig.useThreeLinesLayout ? 78 : 72) + (drawDivider ? 1 : 0), MeasureSpec.EXACTLY));
    }

    public void setDialog(AdItem dialog) {

        // Null items or items without a native ad are ignored and the current ad stays bound.
        if (dialog == null || dialog.getNativeAd() == null) {
            return;
        }

        // Expired ads are reported removed to the manager and not bound, so the view keeps
        // whatever it showed before.
        if (dialog.getNativeAd().isExpired()) {
            NativeAdManager.getInstance().onAdRemoved(dialog.getConfig());
            return;
        }

        // All fields are set before bindAd, which reads them.
        dialogId = dialog.getConfig().getDialogId();
        adItem = dialog;
        hasAd = true;
        nativeAd = adItem.getNativeAd();
        bindAd();
    }
}
