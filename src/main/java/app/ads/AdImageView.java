/*
 * A frame layout holding one aspect-fit BackupImageView, centered and sized from the current
 * action bar height, that shows an ActionLink's icon and can be tinted with a color.
 */
package app.ads;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.telvetec.Models.ActionLink;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ImageLocation;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.BackupImageView;

public class AdImageView extends FrameLayout {
    private BackupImageView imageView;

    public AdImageView(Context context) {
        super(context);
        imageView = new BackupImageView(context);
        imageView.setAspectFit(true);
        // The height argument is the action bar height converted from pixels to dp, minus 36 on
        // tablets or 30 otherwise; a 56dp bar on a phone gives 26.
        addView(imageView, LayoutHelper.b(-1.0F, ActionBar.getCurrentActionBarHeight() / AndroidUtilities.density - (AndroidUtilities.isTablet() ? 36 : 30), Gravity.CENTER));
    }

    public void setColor(int color) {
        // A color of 0 leaves any earlier filter in place; MULTIPLY tints the icon by the given
        // color.
        if (color != 0) {
            imageView.getImageReceiver().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
            imageView.requestLayout();
        }
    }

    public void setIcon(ActionLink actionLink) {
        // Loads the icon from its URL through ImageLocation.getForPath; a null actionLink throws a
        // NullPointerException.
        imageView.getImageReceiver().setImage(ImageLocation.getForPath(actionLink.getIconUrl()), null, null, null, null, 0L, null, null, 1);

    }
}
