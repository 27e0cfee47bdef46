/*
 * Builds the whole layout in code. A vertical column holds a header row, a media frame and a
 * button. The header row holds a 48dp icon, a column with the title and body text, and an options
 * frame. Each child gets a resource id, so a MAX view binder given those ids can find it. Apart
 * from text colors, the views carry no content until the binder fills them.
 */
package mediation;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.R;

/**
 * The layout an AppLovin MAX native ad is bound into: icon, title, body, options, media and the
 * call-to-action button, found by the ids the binder is given.
 */
public class MaxNativeView extends LinearLayout {

    public MaxNativeView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Sets 12dp of padding on the sides and 8dp on the top and bottom, converted to pixels by
        // AndroidUtilities.dp.
        setPadding(AndroidUtilities.dp(12), AndroidUtilities.dp(8), AndroidUtilities.dp(12), AndroidUtilities.dp(8));
        LinearLayout header = new LinearLayout(context);
        ImageView icon = new ImageView(context);
        icon.setId(R.id.icon_image_view);
        header.addView(icon, new LayoutParams(AndroidUtilities.dp(48), AndroidUtilities.dp(48)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        TextView title = new TextView(context);
        title.setId(R.id.title_text_view);
        title.setTextColor(Color.BLACK);
        texts.addView(title);
        TextView body = new TextView(context);
        body.setId(R.id.body_text_view);
        body.setTextColor(Color.DKGRAY);
        texts.addView(body);
        // A width of 0 with weight 1 makes the text column take whatever header width is left
        // after the icon and the options view.
        header.addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        FrameLayout options = new FrameLayout(context);
        options.setId(R.id.options_view);
        header.addView(options);
        addView(header);
        FrameLayout media = new FrameLayout(context);
        media.setId(R.id.media_view_container);
        addView(media);
        Button cta = new Button(context);
        cta.setId(R.id.cta_button);
        addView(cta);
    }
}
