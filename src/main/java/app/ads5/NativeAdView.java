/*
 * Renders one native ad campaign as a chat-list-style row: a round icon card, title, description,
 * call-to-action pill, ad-choice view, hide button and info icon. setDialog takes the handler and
 * campaigns from an AdItem's bundle and calls updateLayout, and onLayout calls it again whenever
 * the bounds change. updateLayout picks two-line or three-line metrics and sets the shared Theme
 * paint sizes. It then computes LTR and RTL offsets, fills the children from the first campaign
 * and registers them with the handler for clicks. onDraw paints the backgrounds, lock icon and
 * pill from the fields updateLayout leaves behind.
 */
package app.ads5;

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
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.widget.MBAdChoice;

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
import org.telegram.tgnet.AvatarData;
import org.telegram.tgnet.AvatarDataImpl;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.AdHostFragment;
import org.telegram.ui.Cells.DrawUtils;
import org.telegram.ui.Components.BackupImageView;
import org.telegram.ui.Components.ImageReceiver;
import org.telegram.ui.Components.LayoutHelper;

import static org.telegram.messenger.AndroidUtilities.dp;

public class NativeAdView extends FrameLayout {
    private FrameLayout container;
    /**
     * This is the raw list from the bundle. Only element 0 is displayed, after a cast to Campaign.
     */
    private List campaigns;

    /**
     * When true, onMeasure adds one pixel of height and onDraw draws a bottom line inset by
     * leftBaseline on the start side.
     */
    public boolean showDivider = false;
    /**
     * Serves both as the placeholder drawable and as the receiver passed to setImage. Its avatar
     * info is reset from the campaign name on every layout pass.
     */
    private ImageReceiver imageLoader = new ImageReceiver();
    private CharSequence currentText = null;

    private BackupImageView iconView;
    private TextView titleView;
    private TextView bodyView;
    private TextView ctaView;

    private int textStartX;
    private int textEndX;
    private int contentStart;
    private int contentEnd;

    private int iconMarginStart;
    private int iconMarginTop;
    private int iconMarginEnd;

    private RoundedCardView cardView;

    private ImageView infoIcon;

    private int adIconX;
    private int adIconY;

    private int descTop;
    private int textWidth;
    private int iconSize;

    private boolean hasAltBadge;

    private int titleTopMargin;

    private int badgeX;
    private int checkX;
    private int checkY;

    private int startInset;

    private long dialogId;
    private boolean hasCallToAction;
    /**
     * Set to 0 in two-line mode and 1 in three-line mode. It indexes the Theme paint arrays that
     * style the title and body.
     */
    private int textSizeIndex;
    private boolean showIcon;
    private boolean hasAdChoiceBadge;
    private int badgeWidth;
    private int ctaTop;
    private int ctaWidth;

    private int ctaLeft;
    private int ctaRightMargin;
    private int titleMaxWidth;
    private boolean highlightBackground;
    private boolean showAdChoiceIcon;
    private boolean highlighted;
    private boolean ctaHighlighted;

    private RectF tempRect = new RectF();
    private MBAdChoice adChoiceView;
    private ImageView hideButton;

    private int accountId = UserConfig.selectedAccount;

    /**
     * Children are added in drawing order, so the card sits below everything added after it. The
     * ad-choice view goes in the top end corner and the hide button in the top start corner.
     */
    public NativeAdView(AdHostFragment adHostFragment, Context context) {
        super(context);
        // FrameLayout skips onDraw by default; this call is needed for the backgrounds, lock icon
        // and pill drawn there.
        setWillNotDraw(false);
        // The Theme paints and drawables that updateLayout and onDraw read must exist before
        // either runs.
        Theme.createDialogsResources(context);
        this.parentFragment = adHostFragment;
        container = new FrameLayout(context);
        addView(container, -1, -2);

        cardView = new RoundedCardView(context);
        cardView.setCardElevation(0);

        container.addView(cardView);

        iconView = new BackupImageView(context);
        iconView.setId(R.id.nativeads_icon);
        // The icon fills the card, and updateLayout gives the card a corner radius of half its
        // side, so the card is drawn round.
        cardView.addView(iconView, LayoutHelper.createFrame(-1, -1));

        titleView = new TextView(context);
        titleView.setId(R.id.nativeads_title);
        if (!LocaleController.isRTL) {
            titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else {
            titleView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
        titleView.setLines(1);
        titleView.setMaxLines(1);
        titleView.setSingleLine(true);
        container.addView(titleView);

        bodyView = new TextView(context);
        bodyView.setId(R.id.nativeads_description);
        container.addView(bodyView);

        ctaView = new TextView(context);
        ctaView.setId(R.id.nativeads_call_to_action);
        ctaView.setLines(1);
        ctaView.setMaxLines(1);
        ctaView.setSingleLine(true);
        container.addView(ctaView);

        adChoiceView = new MBAdChoice(context);
        // This height is replaced in updateLayout by the campaign's own ad-choice width and
        // height.
        container.addView(adChoiceView, LayoutHelper.createFrame(-1, 50, (LocaleController.isRTL ? Gravity.LEFT : (Gravity.RIGHT)) | Gravity.TOP));

        hideButton = new ImageView(context);
        hideButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        hideButton.setImageDrawable(Theme.adCloseDrawable);
        hideButton.setOnClickListener(this::onHideClick);
        int dp = dp(14);
        container.addView(hideButton, LayoutHelper.createFrame(dp, dp, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP, 0, 0, 0, 0));

        infoIcon = new ImageView(context);
        infoIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        infoIcon.setVisibility(View.GONE);
        infoIcon.setImageDrawable(Theme.adInfoDrawable);
        container.addView(infoIcon);
    }

    /**
     * Reads adItem, which setDialog assigns; before that a tap does nothing.
     */
    private void onHideClick(View view) {
        // Only tells NativeAdManager that the ad is hidden; this method does not change the view
        // itself.
        if (adItem != null) {
            NativeAdManager.getInstance().setAdVisible(adItem.getAdInfo(), false);
        }
    }

    /**
     * Computes every geometry field first, even with no ad bound, and only then returns if adItem
     * is null. An exception anywhere goes to Crashlytics and can leave the children half updated.
     */
    public void updateLayout() {
        try {
            // These Theme paints are shared statics, so the sizes set here also apply to every
            // other cell using the same index. Three-line mode uses 16dp names and 15dp messages,
            // and two-line mode uses 17dp and 16dp.
            if (SharedConfig.useThreeLinesLayout) {
                Theme.dialogs_namePaint[1].setTextSize(dp(16));
                Theme.dialogs_nameEncryptedPaint[1].setTextSize(dp(16));
                Theme.dialogs_messagePaint[1].setTextSize(dp(15));
                Theme.dialogs_messagePrintingPaint[1].setTextSize(dp(15));
                Theme.dialogs_messagePaint[1].setColor(Theme.dialogs_messagePaint[1].linkColor = Theme.getColor(Theme.key_chats_message_threeLines));
                textSizeIndex = 1;
            } else {
                Theme.dialogs_namePaint[0].setTextSize(dp(17));
                Theme.dialogs_nameEncryptedPaint[0].setTextSize(dp(17));
                Theme.dialogs_messagePaint[0].setTextSize(dp(16));
                Theme.dialogs_messagePrintingPaint[0].setTextSize(dp(16));
                Theme.dialogs_messagePaint[0].setColor(Theme.dialogs_messagePaint[0].linkColor = Theme.getColor(Theme.key_chats_message));
                textSizeIndex = 0;
            }
            // A non-zero dialogWith wins over the measured width. Before the first measure, the
            // measured width is 0.
            final int cellWidth = AndroidUtilities.dialogWith != 0 ? AndroidUtilities.dialogWith : getMeasuredWidth();

            if (SharedConfig.useThreeLinesLayout) {
                iconMarginTop = dp(11);
                titleTopMargin = dp(32);
                checkY = dp(43);
                ctaTop = dp(45);
                if (!LocaleController.isRTL) {
                    startInset = contentStart = dp(78);
                    startInset = contentEnd = dp(16);
                    iconMarginStart = dp(10);
                    // This is the room left after the 10dp start margin and the 56dp icon. For a
                    // 360dp cell it gives 294dp, and 10 + 56 + 294 = 360.
                    iconMarginEnd = cellWidth - dp(66);
                } else {
                    startInset = contentStart = dp(16);
                    startInset = contentEnd = dp(78);
                    iconMarginStart = cellWidth - dp(66);
                    iconMarginEnd = dp(10);
                }

                if (!LocaleController.isRTL) {
                    startInset = contentStart = dp(78);
                    iconMarginStart = dp(10);
                } else {
                    startInset = contentStart = dp(16);
                    iconMarginStart = cellWidth - dp(66);
                }

                adIconY = dp(16.5f);
                if (!LocaleController.isRTL) {
                    adIconX = dp(78);
                    // The title starts 4dp past the lock drawable, which onDraw places at adIconX
                    // (78dp): 82dp plus the drawable's width.
                    textStartX = dp(82) + Theme.dialogs_lockDrawable.getIntrinsicWidth();
                    textEndX = dp(22);
                } else {
                    // RTL mirrors the lock position from the right edge. For a 360dp cell and a
                    // 15dp-wide drawable, it lands at 267dp.
                    adIconX = cellWidth - dp(78) - Theme.dialogs_lockDrawable.getIntrinsicWidth();
                    textStartX = dp(22);
                    textEndX = dp(82) + Theme.dialogs_lockDrawable.getIntrinsicWidth();
                }

                descTop = dp(32);

                // This is the base description width. A call-to-action later subtracts its own
                // space from it.
                textWidth = cellWidth - dp(93);
                iconSize = dp(56);
            } else {
                iconMarginTop = dp(9);
                titleTopMargin = dp(31);
                checkY = dp(39);
                ctaTop = dp(41);
                if (!LocaleController.isRTL) {
                    startInset = contentStart = dp(76);
                    startInset = contentEnd = dp(22);
                    iconMarginStart = dp(10);
                    // Two-line mode uses a 54dp icon, so 64dp is the 10dp margin plus the icon.
                    iconMarginEnd = cellWidth - dp(64);
                } else {
                    startInset = contentStart = dp(22);
                    startInset = contentEnd = dp(76);
                    iconMarginStart = cellWidth - dp(64);
                    iconMarginEnd = dp(10);
                }

                adIconY = dp(17.5f);
                if (!LocaleController.isRTL) {
                    adIconX = dp(76);
                    textStartX = dp(80) + Theme.dialogs_lockDrawable.getIntrinsicWidth();
                    textEndX = dp(18);
                } else {
                    adIconX = cellWidth - dp(76) - Theme.dialogs_lockDrawable.getIntrinsicWidth();
                    textStartX = dp(18);
                    textEndX = dp(80) + Theme.dialogs_lockDrawable.getIntrinsicWidth();
                }
                descTop = dp(39);

                textWidth = cellWidth - dp(95);
                iconSize = dp(54);
            }

            TextPaint adTextPaint = Theme.dialogs_namePaint[textSizeIndex];
            TextPaint infoTextPaint = Theme.dialogs_messagePaint[textSizeIndex];

            // Reset before the early returns so a previous ad's flag does not survive on a pass
            // that binds nothing.
            flagged = false;

            if (adItem == null || container == null) {
                return;
            }
            // setDialog assigns adItem only after checking that the list is non-empty, so index 0
            // exists here.
            Campaign campaign = (Campaign) campaigns.get(0);

            if (campaign == null) {
                return;
            }
            // Set to true on every pass that reaches here. The lock drawable is therefore drawn,
            // and the title width below is reduced for it.
            showIcon = true;
            if (SharedConfig.useThreeLinesLayout) {
                bodyView.setLines(1);
                // In three-line mode the body may wrap to two lines, which is why its text is not
                // ellipsized further down.
                bodyView.setMaxLines(2);
            } else {
                bodyView.setLines(1);
                bodyView.setMaxLines(1);
                bodyView.setSingleLine(true);
            }


            hasAltBadge = false;

            ctaHighlighted = adItem.getAdInfo().isCtaHighlighted();
            flagged = adItem.getAdInfo().isFlagged();

            String adTitle = campaign.getAppName();
            CharSequence infoText = campaign.getAppDesc();
            // Emoji are sized at 20dp and aligned to the metrics of the message paint that styles
            // the body.
            infoText = Emoji.replaceEmoji(infoText, Theme.dialogs_messagePaint[textSizeIndex].getFontMetricsInt(), AndroidUtilities.dp(20), false);
            String cta = campaign.getAdCall();
            hasAdChoiceBadge = false;

            titleMaxWidth = 0;
            if (!LocaleController.isRTL) {
                // For a 360dp two-line cell with a 15dp lock drawable, this gives 360 - 95 - 14 =
                // 251dp before the icon deductions below. The result is floored at 12dp.
                titleMaxWidth = cellWidth - textStartX - dp(14);
            } else {
                titleMaxWidth = cellWidth - textStartX - dp(AndroidUtilities.leftBaseline);
                textStartX += 0;
            }

            if (showIcon) {
                titleMaxWidth -= dp(4) + Theme.dialogs_verifiedDrawable.getIntrinsicWidth();
            }
            if (showAdChoiceIcon && !hasAltBadge) {
                int iconW = dp(6) + Theme.dialogs_verifiedDrawable.getIntrinsicWidth();
                titleMaxWidth -= iconW;
                if (LocaleController.isRTL) {
                    textStartX += iconW;
                }
            } else if (hasAltBadge) {
                int iconW = dp(6) + Theme.dialogs_scamDrawable.getIntrinsicWidth();
                titleMaxWidth -= iconW;
                if (LocaleController.isRTL) {
                    textStartX += iconW;
                }
            }
            titleMaxWidth = Math.max(dp(12), titleMaxWidth);

            if (adTitle != null) {
                adTitle = adTitle.replace('\n', ' ');
                // The title is cut 12dp short of titleMaxWidth. Newlines were replaced with spaces
                // first, so the single-line TextView shows one line.
                CharSequence titleText = TextUtils.ellipsize(adTitle, adTextPaint, titleMaxWidth - dp(12), TextUtils.TruncateAt.END);
                try {
                    titleView.setTextColor(adTextPaint.getColor());
                    // The paint size is in pixels, and dividing by density converts it to the dip
                    // unit given here.
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, adTextPaint.getTextSize() / AndroidUtilities.density);
                    titleView.setTypeface(adTextPaint.getTypeface());
                    titleView.setText(titleText);
                } catch (Exception e) {
                    FileLog.e(e);
                }
            } else {
                titleView.setText(null);
            }

            // Half the icon's side, so the card is round: 28dp in three-line mode and 27dp in
            // two-line mode.
            cardView.setRadius(iconSize / 2);


            if (cta != null) {
                if (cta != null) {
                    // The width is measured with the count paint and floored at 12dp. onDraw draws
                    // the pill 5.5dp wider on each side.
                    ctaWidth = Math.max(dp(12), (int) Math.ceil(Theme.dialogs_countTextPaint.measureText(cta)));
                    ctaView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Theme.dialogs_countTextPaint.getTextSize() / AndroidUtilities.density);
                    ctaView.setTypeface(Theme.dialogs_countTextPaint.getTypeface());
                    ctaView.setTextColor(Theme.dialogs_countTextPaint.getColor());
                    ctaView.setText(cta);
                    // The pill takes its width plus 18dp from the description. For example, a 60dp
                    // label removes 78dp, so a 265dp base width becomes 187dp. In RTL the body's
                    // start offset is also pushed past the pill.
                    int ctaAdd = ctaWidth + dp(18);
                    textWidth -= ctaAdd;
                    if (!LocaleController.isRTL) {
                        // The pill is anchored 20dp from the end edge. For a 360dp cell and a 60dp
                        // label, it starts at 280dp.
                        ctaLeft = cellWidth - ctaWidth - dp(20);
                        ctaRightMargin = dp(20);
                    } else {
                        ctaLeft = dp(20);
                        ctaRightMargin = cellWidth - ctaWidth - dp(20);
                        contentStart += ctaAdd;
                    }
                    hasCallToAction = true;
                } else {
                    ctaWidth = 0;
                }
            } else {
                ctaWidth = 0;
                hasCallToAction = false;
                ctaView.setText(null);
            }

            textWidth = Math.max(dp(12), textWidth);

            if (infoText != null) {
                // Only two-line mode ellipsizes the body, to textWidth minus 12dp. Three-line mode
                // relies on the two-line limit set above.
                if (!SharedConfig.useThreeLinesLayout) {
                    infoText = TextUtils.ellipsize(infoText, infoTextPaint, textWidth - dp(12), TextUtils.TruncateAt.END);
                }
            } else {
                infoText = null;
            }

            if (infoText != null) {
                try {
                    bodyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, infoTextPaint.getTextSize() / AndroidUtilities.density);
                    bodyView.setTypeface(infoTextPaint.getTypeface());
                    bodyView.setTextColor(infoTextPaint.getColor());
                    bodyView.setText(infoText);
                } catch (Exception e) {
                    FileLog.e(e);
                }
            } else {
                bodyView.setText(null);
            }

            // Whether the ad can be hidden comes from its ad info on every pass, so a reused view
            // follows the current ad.
            if (adItem.getAdInfo().isHideable()) {
                hideButton.setVisibility(View.VISIBLE);
            } else {
                hideButton.setVisibility(View.GONE);
            }

            // A name-only avatar stays as the placeholder until an image loads, or permanently if
            // the campaign has no image source.
            AvatarData avatar = new AvatarDataImpl();

            avatar.firstName = campaign.getAppName();
            avatar.lastName = "";
            avatar.id = 0;
            imageLoader.setInfo(avatar);
            iconView.setImageDrawable(imageLoader);
            try {
                // The icon source is chosen in this order: icon URL, then icon drawable, then main
                // image URL. The container is registered for clicks only when one of them is
                // present.
                if (!TextUtils.isEmpty(campaign.getIconUrl())) {
                    this.iconView.setImage(campaign.getIconUrl(), "100_100", imageLoader);
                    nativeHandler.registerView(container, campaign);
                } else if (campaign.getIconDrawable() != null) {
                    this.iconView.setImageDrawable(campaign.getIconDrawable());
                    nativeHandler.registerView(container, campaign);
                } else if (!TextUtils.isEmpty(campaign.getImageUrl())) {
                    this.iconView.setImage(campaign.getImageUrl(), "100_100", imageLoader);
                    nativeHandler.registerView(container, campaign);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The info icon shows only while the host fragment's adVisibilityState is active. A
            // missing fragment or state hides it.
            if (parentFragment != null && parentFragment.adVisibilityState != null && parentFragment.adVisibilityState.isActive()) {
                infoIcon.setVisibility(View.VISIBLE);
            } else {
                infoIcon.setVisibility(View.GONE);
            }

            try {
                // The cast holds because the view was added to container, a FrameLayout. A failure
                // here is only printed and does not stop the rest of the layout.
                FrameLayout.LayoutParams layoutParams = (LayoutParams) adChoiceView.getLayoutParams();
                layoutParams.height = campaign.getAdchoiceSizeHeight();
                layoutParams.width = campaign.getAdchoiceSizeWidth();
                adChoiceView.setLayoutParams(layoutParams);
                adChoiceView.setCampaign(campaign);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // In LTR the card is offset from the left by iconMarginStart. In RTL it is
            // right-aligned and offset by iconMarginEnd, which is 10dp in that mode.
            cardView.setLayoutParams(LayoutHelper.createFrame(iconSize, iconSize,
                    (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP,
                    LocaleController.isRTL ? 0 : (float) iconMarginStart, iconMarginTop,
                    LocaleController.isRTL ? iconMarginEnd : 0, 0));


            infoIcon.setLayoutParams(LayoutHelper.createFrame(dp(14), -2, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP,
                    LocaleController.isRTL ? 0 : contentStart - dp(16),
                    dp(2),
                    LocaleController.isRTL ? (float) contentEnd - dp(16) : 0, 0));

            titleView.setLayoutParams(LayoutHelper.createFrame(-2, -2, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP,
                    LocaleController.isRTL ? dp(14) : textStartX,
                    dp(10),
                    LocaleController.isRTL ? textEndX : dp(14), 0));

            ctaView.setLayoutParams(LayoutHelper.createFrame(-2, -2, (LocaleController.isRTL ? Gravity.LEFT : Gravity.RIGHT) | Gravity.TOP,
                    LocaleController.isRTL ? ctaLeft : 0f,
                    ctaTop,
                    LocaleController.isRTL ? 0 : ctaRightMargin, 0));

            // The body spans textWidth starting at contentStart. For a 360dp LTR cell with a 76dp
            // start and a 187dp width, the right margin is 360 - 187 - 76 = 97dp.
            bodyView.setLayoutParams(LayoutHelper.createFrame(-2, -2,
                    (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP,
                    LocaleController.isRTL ? cellWidth - textWidth - contentEnd : contentStart,
                    descTop,
                    LocaleController.isRTL ? contentEnd : cellWidth - textWidth - contentStart, 0));

            // The container, title, body and call-to-action all register as clickable for the
            // campaign. This runs even when the icon branch above registered nothing.
            ArrayList<View> clickableViews = new ArrayList<View>();
            clickableViews.add(container);
            clickableViews.add(titleView);
            clickableViews.add(bodyView);
            clickableViews.add(ctaView);
            nativeHandler.registerView(container, clickableViews, campaign);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private MBNativeHandler nativeHandler;

    private AdItem adItem;

    private AdHostFragment parentFragment;
    private boolean flagged;
    private boolean bound;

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

    /**
     * dialogId is set only by setDialog from the ad info id, so an unbound view draws nothing. An
     * ad whose id is 0 also draws nothing.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (dialogId == 0) {
            return;
        }

        if (highlightBackground) {
            canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), Theme.dialogs_tabletSeletedPaint);
        }

        // A flagged ad gets the pinned background, painted over the optional tablet selection
        // fill.
        if (highlighted || flagged) {
            canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), Theme.dialogs_pinnedPaint);
        }

        if (showIcon) {
            DrawUtils.setDrawableBounds(Theme.dialogs_lockDrawable, adIconX, adIconY);
            Theme.dialogs_lockDrawable.draw(canvas);
        }
        if (hasCallToAction || hasAdChoiceBadge) {
            if (hasCallToAction) {
                int x = ctaLeft - dp(5.5f);
                // The pill runs from 5.5dp before ctaLeft to 5.5dp past the label, and from 2dp
                // above ctaTop to 23dp below it. Its 11.5dp corners round nearly the full 25dp
                // height. A highlighted call-to-action uses the gray paint.
                tempRect.set(x, ctaTop - AndroidUtilities.dp(2), x + ctaWidth + dp(11) , ctaTop + dp(23));
                canvas.drawRoundRect(tempRect, AndroidUtilities.density * 11.5f, AndroidUtilities.density * 11.5f, ctaHighlighted ? Theme.dialogs_countGrayPaint : Theme.dialogs_countPaint);
            }
            if (hasAdChoiceBadge) {
                int x = badgeX - dp(5.5f);
                tempRect.set(x, ctaTop - AndroidUtilities.dp(1), x + badgeWidth + dp(11) , ctaTop + dp(23));
                canvas.drawRoundRect(tempRect, AndroidUtilities.density * 11.5f, AndroidUtilities.density * 11.5f, Theme.dialogs_countPaint);
                DrawUtils.setDrawableBounds(Theme.dialogs_mentionDrawable, badgeX - AndroidUtilities.dp(2), ctaTop + AndroidUtilities.dp(3.2f), dp(16), dp(16));
                Theme.dialogs_mentionDrawable.draw(canvas);
            }
        } else if (highlighted) {
            DrawUtils.setDrawableBounds(Theme.dialogs_pinnedDrawable, checkX, checkY);
            Theme.dialogs_pinnedDrawable.draw(canvas);
        }
        if (showDivider) {
            // In RTL the line stops leftBaseline short of the right edge; in LTR it starts
            // leftBaseline from the left.
            if (LocaleController.isRTL) {
                canvas.drawLine(0, getMeasuredHeight() - 1, getMeasuredWidth() - dp(AndroidUtilities.leftBaseline), getMeasuredHeight() - 1, Theme.dividerPaint);
            } else {
                canvas.drawLine(dp(AndroidUtilities.leftBaseline), getMeasuredHeight() - 1, getMeasuredWidth(), getMeasuredHeight() - 1, Theme.dividerPaint);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // updateLayout rebuilds every child's layout params, so it runs only when the bounds
        // change. This also gives cellWidth a current measured width.
        if (changed) {
            updateLayout();
        }
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is taken exactly as offered. The height is fixed at 78dp in three-line mode or
        // 72dp in two-line mode, plus one pixel when the divider is shown.
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(SharedConfig.useThreeLinesLayout ? 78 : 72) + (showDivider ? 1 : 0), MeasureSpec.EXACTLY));
    }

    /**
     * item must be non-null. A missing bundle, an empty or null campaign list, or a missing
     * handler returns without touching the view, so any previously bound ad stays displayed.
     */
    public void setDialog(AdItem item) {
        NativeAdBundle bundle = item.getNativeAdBundle();
        if (bundle == null) {
            return;
        }

        if (bundle.getCampaigns() == null || bundle.getCampaigns().size() == 0) {
            return;
        }

        if (bundle.getHandler() == null) {
            return;
        }

        // This id makes onDraw start painting. It is set before adItem, so both change together in
        // this call.
        this.dialogId = item.getAdInfo().getId();


        this.adItem = item;
        bound = true;

        nativeHandler = bundle.getHandler();
        campaigns = bundle.getCampaigns();


        // The layout is run now instead of waiting for the next bounds change, because onLayout
        // skips updateLayout when the size stays the same.
        updateLayout();
    }
}
