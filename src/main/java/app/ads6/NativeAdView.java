/*
 * A FrameLayout row that renders a PAG native ad in chat-list form, with a round icon card, a
 * one-line title, a description, a call-to-action label and an ad badge view. setDialog takes the
 * ad and its interaction listener from the AdItem's holder and calls updateAdLayout, which
 * onLayout also re-runs whenever the bounds change. updateAdLayout sizes Theme's static text
 * paints for the two-line or three-line mode and computes LTR or RTL margins from the row width.
 * It then fills the child views and registers them with the SDK for clicks. onMeasure fixes the
 * row height, and onDraw paints the highlight overlay, badge, button pill and divider from fields
 * updateAdLayout leaves behind.
 */
package app.ads6;

import static org.telegram.messenger.AndroidUtilities.dp;

import ads.nativead.AdItem;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGImageItem;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

import widget.RoundedCardView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.Emoji;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.messenger.SharedConfig;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.bF;
import org.telegram.tgnet.User;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.BaseCell;
import org.telegram.ui.Components.AvatarDrawable;
import org.telegram.ui.Components.BackupImageView;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.cs;

public class NativeAdView extends FrameLayout {

    private cs chatFragment;
    /**
     * highlighted is reset and then copied from the bound dialog in updateAdLayout; onDraw paints
     * the overlay when it is set.
     */
    private boolean isBound, showBackground, showBadge, highlighted;
    public boolean showDivider;
    private PAGNativeAd nativeAd;
    private PAGNativeAdInteractionListener interactionListener;
    private AdItem adSlot;

    private long dialogId;
    private int accountId = UserConfig.selectedAccount;
    private BackupImageView iconView;
    private TextView titleView;
    private TextView descriptionView;
    private TextView ctaView;
    private AvatarDrawable imageReceiver;
    private CharSequence pendingDescription = null;

    private boolean buttonHighlighted;
    /**
     * Diameter in pixels of the icon card; updateAdLayout sets the corner radius to half of it.
     */
    private int cardSize;
    private RoundedCardView cardContainer;
    private FrameLayout contentLayout;
    /**
     * The position and size fields below hold pixels computed by updateAdLayout from the row
     * width; start and end values swap roles between LTR and RTL.
     */
    private int cardStartMargin, cardEndMargin, tempMargin;
    private int contentStart, contentEnd;
    private int buttonX, buttonEndMargin, buttonY, buttonWidth;
    private int secondBadgeWidth, secondBadgeX;
    private int adBadgeY, adBadgeX;
    private int badgeX, badgeY;
    private int descriptionTop, descriptionWidth;
    private int titleWidth, titleStart, titleEnd;
    private int cardTopMargin, rowTopPadding;
    private ImageView adBadgeView;
    private ImageView chatBadgeView;
    /**
     * A single RectF is reset for each pill in onDraw instead of allocating a new one on every
     * draw.
     */
    private RectF pillRect;
    private boolean hasButton;
    private boolean hasSecondBadge;
    private boolean hasAdBadge;
    private boolean hasPremiumBadge;
    private boolean hasVerifiedBadge;
    /**
     * 1 in three-line mode and 0 otherwise; used as the index into Theme's title and description
     * paint arrays.
     */
    private int themeIndex;

    public NativeAdView(cs chatFragment, Context context) {
        super(context);
        this.imageReceiver = new AvatarDrawable();
        this.pendingDescription = null;
        this.showDivider = false;
        this.pillRect = new RectF();
        // A ViewGroup skips onDraw by default; without this call, the overlay, badges, pill and
        // divider in onDraw would never be painted.
        setWillNotDraw(false);
        Theme.T0(context);
        this.chatFragment = chatFragment;

        contentLayout = new FrameLayout(context);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        addView(contentLayout, -1, -2);
        cardContainer = new RoundedCardView(context);
        cardContainer.setCardElevation(0);
        contentLayout.addView(cardContainer);
        iconView = new BackupImageView(context);
        iconView.setId(R.id.nativeads_icon);
        cardContainer.addView(iconView, LayoutHelper.createFrame(-1, -1.0f));
        titleView = new TextView(context);
        titleView.setId(R.id.nativeads_title);
        if (!LocaleController.isRTL) {
            // 19 is Gravity.CENTER_VERTICAL|LEFT and 21 is CENTER_VERTICAL|RIGHT, so the title
            // sits against the reading-start side.
            titleView.setGravity(19);
        } else {
            titleView.setGravity(21);
        }
        titleView.setLines(1);
        titleView.setMaxLines(1);
        titleView.setSingleLine(true);
        contentLayout.addView(titleView);
        descriptionView = new TextView(context);
        descriptionView.setId(R.id.nativeads_description);
        contentLayout.addView(descriptionView);
        ctaView = new TextView(context);
        ctaView.setId(R.id.nativeads_call_to_action);
        ctaView.setLines(1);
        ctaView.setMaxLines(1);
        ctaView.setSingleLine(true);
        contentLayout.addView(ctaView);
        adBadgeView = new ImageView(context);
        adBadgeView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        adBadgeView.setImageDrawable(Theme.v1);
        int badgeSize = dp(14.0f);
        // 48 is Gravity.TOP, combined with RIGHT (5) in RTL or LEFT (3) otherwise; updateAdLayout
        // reuses the same scheme for every child's layout params.
        contentLayout.addView(adBadgeView, LayoutHelper.createFrame(badgeSize, badgeSize, 48 | (LocaleController.isRTL ? 5 : 3), 0.0f, 0.0f, 0.0f, 0.0f));
        chatBadgeView = new ImageView(context);
        chatBadgeView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // 8 is View.GONE; updateAdLayout makes this view visible only when the chatFragment check
        // passes.
        chatBadgeView.setVisibility(8);
        chatBadgeView.setImageDrawable(Theme.x1);
        contentLayout.addView(chatBadgeView);
    }

    /**
     * Runs in two stages: geometry fields are always recomputed, then, once an ad is bound, the
     * children are filled and positioned and the ad is registered. Any exception is sent to
     * Crashlytics and swallowed, so a failure can leave the children half-updated.
     */
    public void updateAdLayout() {
        try {
            if (SharedConfig.useThreeLinesLayout) {
                // These are static Theme paints, so the new sizes and colours also affect every
                // other user of these arrays.
                Theme.titlePaints[1].setTextSize(dp(16.0f));
                Theme.subtitlePaints[1].setTextSize(dp(16.0f));
                Theme.descriptionPaints[1].setTextSize(dp(15.0f));
                Theme.footerPaints[1].setTextSize(dp(15.0f));
                TextPaint textPaint = Theme.descriptionPaints[1];
                int linkColor = Theme.getColor(Theme.e9);
                textPaint.linkColor = linkColor;
                textPaint.setColor(linkColor);
                themeIndex = 1;
            } else {
                Theme.titlePaints[0].setTextSize(dp(17.0f));
                Theme.subtitlePaints[0].setTextSize(dp(17.0f));
                Theme.descriptionPaints[0].setTextSize(dp(16.0f));
                Theme.footerPaints[0].setTextSize(dp(16.0f));
                TextPaint textPaint = Theme.descriptionPaints[0];
                int linkColor = Theme.getColor(Theme.key_descriptionText);
                textPaint.linkColor = linkColor;
                textPaint.setColor(linkColor);
                themeIndex = 0;
            }
            // A non-zero AndroidUtilities.dialogWith takes priority; the view's own measured width
            // is used only when it is 0.
            int viewWidth = AndroidUtilities.dialogWith == 0 ? getMeasuredWidth() : AndroidUtilities.dialogWith;
            if (SharedConfig.useThreeLinesLayout) {
                cardTopMargin = dp(11.0f);
                rowTopPadding = dp(32.0f);
                badgeY = dp(43.0f);
                buttonY = dp(45.0f);
                if (!LocaleController.isRTL) {
                    contentStart = tempMargin = dp(78.0f);
                    contentEnd = tempMargin = dp(16.0f);
                    cardStartMargin = dp(10.0f);
                    // cardEndMargin is measured from the row's right edge: with viewWidth 1080 at
                    // density 3 it is 1080 - 198 = 882.
                    cardEndMargin = viewWidth - dp(66.0f);
                } else {
                    contentStart = tempMargin = dp(16.0f);
                    contentEnd = tempMargin = dp(78.0f);
                    cardStartMargin = viewWidth - dp(66.0f);
                    cardEndMargin = dp(10.0f);
                }
                if (!LocaleController.isRTL) {
                    contentStart = tempMargin = dp(78.0f);
                    cardStartMargin = dp(10.0f);
                } else {
                    contentStart = tempMargin = dp(16.0f);
                    cardStartMargin = viewWidth - dp(66.0f);
                }
                adBadgeY = dp(16.5f);
                if (!LocaleController.isRTL) {
                    adBadgeX = dp(78.0f);
                    // Theme.w1 is the drawable onDraw places at adBadgeX, so the title starts 4 dp
                    // past its right edge.
                    titleStart = dp(82.0f) + Theme.w1.getIntrinsicWidth();
                    titleEnd = dp(22.0f);
                } else {
                    // RTL mirrors the badge: its left edge is 78 dp plus its own width back from
                    // the right edge.
                    adBadgeX = (viewWidth - dp(78.0f)) - Theme.w1.getIntrinsicWidth();
                    titleStart = dp(22.0f);
                    titleEnd = dp(82.0f) + Theme.w1.getIntrinsicWidth();
                }
                descriptionTop = dp(32.0f);
                // Starting description width; the button's space is subtracted from it later once
                // the call-to-action text is known.
                descriptionWidth = viewWidth - dp(93.0f);
                cardSize = dp(56.0f);
            } else {
                cardTopMargin = dp(9.0f);
                rowTopPadding = dp(31.0f);
                badgeY = dp(39.0f);
                buttonY = dp(41.0f);
                if (!LocaleController.isRTL) {
                    contentStart = tempMargin = dp(76.0f);
                    contentEnd = tempMargin = dp(22.0f);
                    cardStartMargin = dp(10.0f);
                    cardEndMargin = viewWidth - dp(64.0f);
                } else {
                    contentStart = tempMargin = dp(22.0f);
                    contentEnd = tempMargin = dp(76.0f);
                    cardStartMargin = viewWidth - dp(64.0f);
                    cardEndMargin = dp(10.0f);
                }
                adBadgeY = dp(17.5f);
                if (!LocaleController.isRTL) {
                    adBadgeX = dp(76.0f);
                    titleStart = dp(80.0f) + Theme.w1.getIntrinsicWidth();
                    titleEnd = dp(18.0f);
                } else {
                    adBadgeX = (viewWidth - dp(76.0f)) - Theme.w1.getIntrinsicWidth();
                    titleStart = dp(18.0f);
                    titleEnd = dp(80.0f) + Theme.w1.getIntrinsicWidth();
                }
                descriptionTop = dp(39.0f);
                descriptionWidth = viewWidth - dp(95.0f);
                cardSize = dp(54.0f);
            }
            TextPaint[] titlePaints = Theme.titlePaints;
            int index = themeIndex;
            TextPaint titlePaint = titlePaints[index];
            TextPaint descriptionPaint = Theme.descriptionPaints[index];
            highlighted = false;
            // The geometry above is computed even with no ad bound; this return leaves the
            // children untouched, which is what happens on any layout before setDialog succeeds.
            if (this.adSlot == null || this.contentLayout == null || this.nativeAd == null || this.nativeAd.getNativeAdData() == null) {
                return;
            }
            PAGNativeAdData nativeAdData = this.nativeAd.getNativeAdData();
            // Set true only here and never cleared, so once an ad is bound, onDraw draws the ad
            // badge.
            hasAdBadge = true;
            if (SharedConfig.useThreeLinesLayout) {
                // Three-line mode lets the description wrap to two lines and skips manual
                // ellipsizing below; two-line mode forces a single line.
                descriptionView.setLines(1);
                descriptionView.setMaxLines(2);
            } else {
                descriptionView.setLines(1);
                descriptionView.setMaxLines(1);
                descriptionView.setSingleLine(true);
            }
            hasPremiumBadge = false;
            buttonHighlighted = adSlot.getDialog().isButtonHighlighted();
            highlighted = adSlot.getDialog().isHighlighted();
            String title = nativeAdData.getTitle();
            CharSequence description = Emoji.replaceEmoji(nativeAdData.getDescription(),
                    Theme.descriptionPaints[themeIndex].getFontMetricsInt(), dp(20.0f), false);
            String buttonText = nativeAdData.getButtonText();
            hasSecondBadge = false;
            titleWidth = 0;
            if (!LocaleController.isRTL) {
                // Example for three-line LTR at density 3 with viewWidth 1080: titleStart is 246 +
                // W (W being w1's width), so titleWidth = 1080 - 246 - W - 42 = 792 - W, before
                // the badge deduction below.
                titleWidth = viewWidth - titleStart - dp(14.0f);
            } else {
                // RTL subtracts AndroidUtilities.leftBaseline (in dp) instead of 14 dp.
                titleWidth = viewWidth - titleStart - dp(AndroidUtilities.leftBaseline);
            }
            if (hasAdBadge) {
                titleWidth -= dp(4.0f) + Theme.b1.getIntrinsicWidth();
            }
            // At most one of the verified or premium badge widths is reserved; in RTL the title
            // start also shifts by that width.
            if (hasVerifiedBadge && !hasPremiumBadge) {
                int badgeWidth = dp(6.0f) + Theme.b1.getIntrinsicWidth();
                titleWidth -= badgeWidth;
                if (LocaleController.isRTL) {
                    titleStart += badgeWidth;
                }
            } else if (hasPremiumBadge) {
                int badgeWidth = dp(6.0f) + Theme.d1.getIntrinsicWidth();
                titleWidth -= badgeWidth;
                if (LocaleController.isRTL) {
                    titleStart += badgeWidth;
                }
            }
            // The 12 dp floor keeps the ellipsize width (titleWidth minus 12 dp) from going
            // negative.
            titleWidth = Math.max(dp(12.0f), titleWidth);
            if (title != null) {
                // Newlines become spaces so the single-line title is measured as displayed;
                // truncation uses the same paint the TextView receives.
                CharSequence titleText = TextUtils.ellipsize(title.replace('\n', ' '), titlePaint, titleWidth - dp(12.0f), TextUtils.TruncateAt.END);
                try {
                    titleView.setTextColor(titlePaint.getColor());
                    // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the paint's pixel size is divided
                    // by density to express it in dp.
                    titleView.setTextSize(1, titlePaint.getTextSize() / AndroidUtilities.density);
                    titleView.setTypeface(titlePaint.getTypeface());
                    titleView.setText(titleText);
                } catch (Exception e) {
                    FileLog.e(e);
                }
            }
            // A radius of half the side turns the square card into a circle.
            cardContainer.setRadius(cardSize / 2);
            if (buttonText != null) {
                if (buttonText != null) {
                    // Example at density 3: text measuring 150 px gives buttonWidth 150 and
                    // buttonSpace 150 + 54 = 204, so the three-line description width goes from
                    // 801 to 597, and in LTR buttonX = 1080 - 150 - 60 = 870.
                    buttonWidth = Math.max(dp(12.0f), (int) Math.ceil(Theme.ctaPaint.measureText(buttonText)));
                    ctaView.setTextSize(1, Theme.ctaPaint.getTextSize() / AndroidUtilities.density);
                    ctaView.setTypeface(Theme.ctaPaint.getTypeface());
                    ctaView.setTextColor(Theme.ctaPaint.getColor());
                    ctaView.setText(buttonText);
                    int buttonSpace = buttonWidth + dp(18.0f);
                    descriptionWidth -= buttonSpace;
                    if (!LocaleController.isRTL) {
                        buttonX = (viewWidth - buttonWidth) - dp(20.0f);
                        buttonEndMargin = dp(20.0f);
                    } else {
                        buttonX = dp(20.0f);
                        buttonEndMargin = (viewWidth - buttonWidth) - dp(20.0f);
                        // In RTL the button sits at the left, so the description's start offset
                        // grows by the same space.
                        contentStart += buttonSpace;
                    }
                    hasButton = true;
                } else {
                    buttonWidth = 0;
                }
            } else {
                buttonWidth = 0;
                hasButton = false;
                // Clears text left over from a previously bound ad; hasButton false stops onDraw
                // from painting the pill.
                ctaView.setText(null);
            }
            descriptionWidth = Math.max(dp(12.0f), descriptionWidth);
            // Manual truncation applies only in two-line mode; three-line mode relies on the
            // two-line maxLines set above.
            if (description != null && !SharedConfig.useThreeLinesLayout) {
                description = TextUtils.ellipsize(description, descriptionPaint, descriptionWidth - dp(12.0f), TextUtils.TruncateAt.END);
            }
            if (description != null) {
                try {
                    descriptionView.setTextSize(1, descriptionPaint.getTextSize() / AndroidUtilities.density);
                    descriptionView.setTypeface(descriptionPaint.getTypeface());
                    descriptionView.setTextColor(descriptionPaint.getColor());
                    descriptionView.setText(description);
                } catch (Exception e) {
                    FileLog.e(e);
                }
            }
            // 0 is View.VISIBLE and 8 is View.GONE.
            if (this.adSlot.getDialog().isAdBadgeVisible()) {
                adBadgeView.setVisibility(0);
            } else {
                adBadgeView.setVisibility(8);
            }
            // A User with the ad title, an empty last name and id 0 is given to imageReceiver,
            // which is set on iconView before the icon URL is requested.
            User avatarDrawable = new bF();
            avatarDrawable.first_name = nativeAdData.getTitle();
            avatarDrawable.last_name = "";
            avatarDrawable.id = 0L;
            imageReceiver.D(avatarDrawable);
            iconView.setImageDrawable(imageReceiver);
            try {
                PAGImageItem icon = nativeAdData.getIcon();
                if (icon != null && !TextUtils.isEmpty(icon.getImageUrl())) {
                    iconView.k(icon.getImageUrl(), "100_100", imageReceiver);
                }
            } catch (Exception e) {
                // without an icon the placeholder avatar stays
            }
            if (this.chatFragment != null && this.chatFragment.J3 != null && this.chatFragment.J3.k()) {
                chatBadgeView.setVisibility(0);
            } else {
                chatBadgeView.setVisibility(8);
            }
            // Every child's params use TOP plus the reading-start side; only the margin on that
            // side is non-zero, so RTL swaps which value is used.
            cardContainer.setLayoutParams(LayoutHelper.createFrame(cardSize, cardSize, 48 | (LocaleController.isRTL ? 5 : 3), LocaleController.isRTL ? 0.0f : cardStartMargin, cardTopMargin, LocaleController.isRTL ? cardEndMargin : 0.0f, 0.0f));
            chatBadgeView.setLayoutParams(LayoutHelper.createFrame(dp(14.0f), -2.0f, 48 | (LocaleController.isRTL ? 5 : 3), LocaleController.isRTL ? 0.0f : contentStart - dp(16.0f), dp(2.0f), LocaleController.isRTL ? contentEnd - dp(16.0f) : 0.0f, 0.0f));
            titleView.setLayoutParams(LayoutHelper.createFrame(-2, -2.0f, 48 | (LocaleController.isRTL ? 5 : 3), LocaleController.isRTL ? dp(14.0f) : titleStart, dp(10.0f), LocaleController.isRTL ? titleEnd : dp(14.0f), 0.0f));
            // The call-to-action is anchored to the opposite side (RIGHT in LTR) with
            // buttonEndMargin, or buttonX in RTL, as its offset.
            ctaView.setLayoutParams(LayoutHelper.createFrame(-2, -2.0f, 48 | (LocaleController.isRTL ? 3 : 5), LocaleController.isRTL ? buttonX : 0.0f, buttonY, LocaleController.isRTL ? 0.0f : buttonEndMargin, 0.0f));
            // The description's start offset is contentStart (contentEnd in RTL), and the other
            // side takes whatever width remains after descriptionWidth.
            descriptionView.setLayoutParams(LayoutHelper.createFrame(-2, -2.0f, 48 | (LocaleController.isRTL ? 5 : 3), LocaleController.isRTL ? (viewWidth - descriptionWidth) - contentEnd : contentStart, descriptionTop, LocaleController.isRTL ? contentEnd : (viewWidth - descriptionWidth) - contentStart, 0.0f));
            // All four views trigger clicks, and ctaView is also listed as a creative view;
            // registration repeats on every pass that reaches this point, after the views are
            // filled.
            List<View> clickViews = new ArrayList<>();
            clickViews.add(iconView);
            clickViews.add(titleView);
            clickViews.add(descriptionView);
            clickViews.add(ctaView);
            List<View> creativeViews = new ArrayList<>();
            creativeViews.add(ctaView);
            nativeAd.registerViewForInteraction(contentLayout, clickViews, creativeViews, adBadgeView, interactionListener);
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
        // dialogId stays 0 until setDialog succeeds, so an unbound row draws nothing beyond the
        // default FrameLayout drawing.
        if (dialogId == 0) {
            return;
        }
        if (showBackground) {
            canvas.drawRect(0.0f, 0.0f, getMeasuredWidth(), getMeasuredHeight(), Theme.backgroundPaint);
        }
        if (showBadge || highlighted) {
            canvas.drawRect(0.0f, 0.0f, getMeasuredWidth(), getMeasuredHeight(), Theme.overlayPaint);
        }
        if (hasAdBadge) {
            BaseCell.A(Theme.w1, adBadgeX, adBadgeY);
            Theme.w1.draw(canvas);
        }
        // The pill shapes take precedence; the decor icon at badgeX and badgeY appears only when
        // neither a button nor a second badge exists.
        boolean hasIconBackground = hasButton || hasSecondBadge;
        if (hasIconBackground) {
            if (hasButton) {
                int leftBase = buttonX - dp(5.5f);
                // Example at density 3 with buttonX 870, buttonY 135 and buttonWidth 150: left
                // 853, top 129, right 853 + 150 + 33 = 1036, bottom 204, so the pill extends about
                // 5.5 dp past the text on each side.
                pillRect.set(leftBase, buttonY - dp(2.0f), leftBase + buttonWidth + dp(11.0f), buttonY + dp(23.0f));
                RectF rectF = pillRect;
                float density = AndroidUtilities.density;
                canvas.drawRoundRect(rectF, density * 11.5f, density * 11.5f, buttonHighlighted ? Theme.pillPaintHighlight : Theme.y0);
            }
            if (hasSecondBadge) {
                int secondBadgeLeft = secondBadgeX - dp(5.5f);
                pillRect.set(secondBadgeLeft, buttonY - dp(1.0f), secondBadgeLeft + secondBadgeWidth + dp(11.0f), buttonY + dp(23.0f));
                RectF rectF2 = pillRect;
                float density = AndroidUtilities.density;
                canvas.drawRoundRect(rectF2, density * 11.5f, density * 11.5f, Theme.y0);
                BaseCell.B(Theme.i1, secondBadgeX - dp(2.0f), buttonY + dp(3.2f), dp(16.0f), dp(16.0f));
                Theme.i1.draw(canvas);
            }
        } else if (showBadge) {
            BaseCell.A(Theme.decorIcon, badgeX, badgeY);
            Theme.decorIcon.draw(canvas);
        }
        if (showDivider) {
            // The divider is inset by leftBaseline on the reading-start side and sits on the extra
            // pixel row that onMeasure adds when showDivider is set.
            if (LocaleController.isRTL) {
                canvas.drawLine(0.0f, getMeasuredHeight() - 1, getMeasuredWidth() - dp(AndroidUtilities.leftBaseline), getMeasuredHeight() - 1, Theme.dividerPaint);
            } else {
                canvas.drawLine(dp(AndroidUtilities.leftBaseline), getMeasuredHeight() - 1, getMeasuredWidth(), getMeasuredHeight() - 1, Theme.dividerPaint);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Layout is recomputed only when the bounds change, and before super positions the
        // children, so they use the fresh layout params.
        if (changed) {
            updateAdLayout();
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 1073741824 is MeasureSpec.EXACTLY: the width is pinned to the parent's size and the
        // height to 72 or 78 dp, plus 1 px for the divider.
        super.onMeasure(
            View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(widthMeasureSpec), 1073741824),
            View.MeasureSpec.makeMeasureSpec(dp(SharedConfig.useThreeLinesLayout ? 78.0f : 72.0f) + (showDivider ? 1 : 0), MeasureSpec.EXACTLY)
        );
    }

    /**
     * Returns without changing anything when the holder, ad or listener is missing, so a previous
     * binding stays in place.
     */
    public void setDialog(AdItem adSlot) {
        NativeAdHolder content = adSlot.getNativeAdHolder();
        if (content == null || content.getNativeAd() == null || content.getInteractionListener() == null) {
            return;
        }
        // A non-zero id here is what lets onDraw run past its first check.
        dialogId = adSlot.getDialog().getId();
        this.adSlot = adSlot;
        isBound = true;
        this.nativeAd = content.getNativeAd();
        this.interactionListener = content.getInteractionListener();
        updateAdLayout();
    }
}
