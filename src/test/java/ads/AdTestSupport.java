package ads;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.gson.Gson;
import com.telvetec.AppContextHolder;
import com.telvetec.AppSettings;
import com.telvetec.Models.InAppAdConfig;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.telegram.messenger.ApplicationLoader;

import app.store.FullScreenAdStore;
import app.store.MessageCache;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app's ads again from stored ad settings, as a new process does, and watches what they do.
 * The tests share one JVM, so the ad singletons and SDK gates of an earlier test are dropped first.
 */
public final class AdTestSupport {
    private static final String[][] STATICS = {
            {"org.telegram.CustomPackage.Ad.AdMobAppOpenAd.AppOpenManager", "instance"},
            {"org.telegram.CustomPackage.Ad.LiftoffAd.LiftoffManager", "instance", "initialized", "currentActivity"},
            {"org.telegram.CustomPackage.Ad.Mintegral.MintegralManager", "instance", "initialized", "currentActivity"},
            {"org.telegram.CustomPackage.Ad.SmaatoAd.SmaatoManager", "instance", "currentActivity"},
            {"ads.nativead.NativeAdManager", "instance"},
            {"ads.appopen.YandexAds", "enabled"},
            {"mediation.MaxConfig", "enabled"},
            {"com.bytedance.sdk.openadsdk.api.init.PAGSdk", "initSuccess"},
            {"sg.bigo.ads.BigoAdSdk", "initialized"},
            {"com.smaato.sdk.core.SmaatoSdk", "initialised"},
            {"org.telegram.CustomPackage.Ad.AdMobAppOpenAd.AdMobAppOpenAdProvider", "isShowing"},
            {"ads.appopen.YandexAppOpenAdLoader", "showing"},
            {"ads.mediation.AppOpenAdController", "shown"},
            {"app.ads4.LiftoffAppOpenAd", "adPlaying"},
            {"app.ads6.PangleAppOpenAd", "adShowing"},
            {"app.ads3.BigoSplashAd", "isShowing"},
    };

    private AdTestSupport() {
    }

    public static void restart(String adConfigJson) throws Exception {
        for (String[] statics : STATICS) {
            Class<?> owner = Class.forName(statics[0]);
            for (int i = 1; i < statics.length; i++) {
                Field field = owner.getDeclaredField(statics[i]);
                field.setAccessible(true);
                field.set(null, field.getType() == boolean.class ? (Object) false : null);
            }
        }
        AppSettings.getInstance().clearInstances();
        AppSettings.getInstance().setCanRequestAd(true);
        AppSettings.getInstance().setInAppAdConfig(new Gson().fromJson(adConfigJson, InAppAdConfig.class));
        ((ApplicationLoader) RuntimeEnvironment.getApplication()).onCreate();
    }

    /** The app process starts again over the same files: the stores of an earlier application are dropped. */
    public static void restartStores() throws Exception {
        for (Class<?> store : new Class<?>[]{FullScreenAdStore.class, MessageCache.class}) {
            Field field = store.getDeclaredField("Instance");
            field.setAccessible(true);
            Arrays.fill((Object[]) field.get(null), null);
        }
        AppContextHolder.setApplicationLoader(RuntimeEnvironment.getApplication());
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * Makes the call, waits for the plain threads it starts (the loaders' refreshes) to end, 60 s at most
     * each, then lets what they handed to the main thread run.
     */
    public static void runAndWait(Runnable call) throws InterruptedException {
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        call.run();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getName().startsWith("Thread-")) {
                thread.join(60000);
            }
        }
        idle(100);
    }

    /** The process goes to the background and comes back to the foreground. */
    public static void toForeground() {
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    /** How often the app logged the analytics event. */
    public static int events(String name) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            if (item.type == Log.INFO && item.msg.startsWith(name + " ")) {
                count++;
            }
        }
        return count;
    }

    public static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
