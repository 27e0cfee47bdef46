/*
 * Shared by the ad SDK stand-ins (stubs/com/google/android/gms/ads, com/yandex, com/applovin, com/vungle,
 * com/bytedance, sg/bigo, com/mbridge, com/smaato): whether an SDK start or a load succeeds, as the run or
 * test chooses with system properties read at that moment (-Dstandin.NETWORK=fail fails its loads,
 * -Dstandin.NETWORK.init=fail its start), delivery of every callback on the main thread, the events of
 * loaded native ads (fired by whatever renders them), and the full-screen ad a show puts over the activity.
 */
package standin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdStandIn {
    private static final Map<String, Runnable> events = new ConcurrentHashMap<>();

    /** Whether a load for the unit succeeds: the unit is named and the run or test did not set -Dstandin.NETWORK=fail. */
    public static boolean loads(String network, String unit) {
        return unit != null && !unit.isEmpty() && !"fail".equals(System.getProperty("standin." + network));
    }

    public static boolean starts(String network) {
        return !"fail".equals(System.getProperty("standin." + network + ".init"));
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Keeps what an event of the last native ad loaded for a network's unit does: impression, click, close. */
    public static void on(String network, String unit, String event, Runnable action) {
        events.put(network + "/" + unit + "/" + event, action);
    }

    /** Delivers that event on the main thread, as the SDK does when its ad is seen, tapped or closed. */
    public static void fire(String network, String unit, String event) {
        Runnable action = events.get(network + "/" + unit + "/" + event);
        if (action != null) {
            post(action);
        }
    }

    /**
     * Shows a full-screen ad: over the activity's window when given one, then shown and impression; a tap
     * is a click and closes it; it closes by itself after -Dstandin.showMillis (5000 by default).
     */
    public static void show(Context context, String label, Runnable shown, Runnable impression, Runnable click, Runnable dismissed) {
        post(() -> {
            ViewGroup window = context instanceof Activity ? (ViewGroup) ((Activity) context).getWindow().getDecorView() : null;
            TextView ad = new TextView(context);
            ad.setText(label);
            ad.setTextSize(28);
            ad.setTextColor(Color.WHITE);
            ad.setGravity(Gravity.CENTER);
            ad.setBackgroundColor(0xff1565c0);
            boolean[] closed = new boolean[1];
            Runnable close = () -> {
                if (!closed[0]) {
                    closed[0] = true;
                    if (window != null) {
                        window.removeView(ad);
                    }
                    dismissed.run();
                }
            };
            ad.setOnClickListener(v -> {
                click.run();
                close.run();
            });
            if (window != null) {
                window.addView(ad, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
            shown.run();
            impression.run();
            new Handler(Looper.getMainLooper()).postDelayed(close, Long.getLong("standin.showMillis", 5000));
        });
    }
}
