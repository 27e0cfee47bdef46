package app.ads4;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The container a Liftoff native ad is rendered into; NativeAdWrapper keeps it with its ad so it can
 * follow the ad between recycled rows.
 */
public class NativeAdContainer extends FrameLayout {
    public NativeAdContainer(Context context) {
        super(context);
    }
}
