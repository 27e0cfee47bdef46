/* Stand-in for the base messenger's AndroidUtilities: the members that the project's code calls. */
package org.telegram.messenger;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.telvetec.AppSettings;

import java.util.HashMap;

public class AndroidUtilities {
    public static float density = 1;
    public static Point displaySize = new Point();
    public static int statusBarHeight = 0;

    private static final Handler uiHandler = new Handler(Looper.getMainLooper());

    public static int dp(float value) {
        if (value == 0) {
            return 0;
        }
        return (int) Math.ceil(density * value);
    }

    public static void runOnUIThread(Runnable runnable) {
        runOnUIThread(runnable, 0);
    }

    public static void runOnUIThread(Runnable runnable, long delay) {
        // Runs a zero-delay call at once when already on the main thread; the base messenger's
        // version always posts it to the handler, so it runs later.
        if (delay == 0 && Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            uiHandler.postDelayed(runnable, delay);
        }
    }

    private static final HashMap<String, Typeface> typefaces = new HashMap<>();

    public static boolean isTablet() {
        return ApplicationLoader.applicationContext != null && ApplicationLoader.applicationContext.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static void hideKeyboard(View view) {
        if (view != null) {
            // Unlike the base messenger's version, this neither checks isActive nor catches
            // exceptions.
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** The typeface of an asset file, loaded once. */
    public static Typeface getTypeface(String assetPath) {
        synchronized (typefaces) {
            Typeface typeface = typefaces.get(assetPath);
            if (typeface == null) {
                try {
                    typeface = Typeface.createFromAsset(ApplicationLoader.applicationContext.getAssets(), assetPath);
                    typefaces.put(assetPath, typeface);
                } catch (Exception e) {
                    FileLog.e(e);
                }
            }
            return typeface;
        }
    }

    public static void checkDisplaySize(Context context, Configuration newConfiguration) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics.density;
        displaySize.set(metrics.widthPixels, metrics.heightPixels);
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The font assets of the app fonts, index-aligned with the names in the custom settings; null is the default font. */
    public static String[] fontFileList = {null, null, "fonts/FreeFarsiMono.ttf", "fonts/IranSansZ.ttf", "fonts/MjTalat.ttf",
            "fonts/Titr.ttf", "fonts/MoyQ.ttf", "fonts/ActionManShaded.ttf", "fonts/AguafinaScriptRegular.ttf",
            "fonts/BerkshireswashRegular.ttf", "fonts/Bloody.ttf"};
    /** The app font chosen in the custom settings; null for the default font. */
    public static Typeface typeface;

    /** Re-reads the chosen app font. */
    public static void refreshTypeface() {
        String file = fontFileList[AppSettings.getInstance().getFontIndex()];
        typeface = file == null ? null : getTypeface(file);
    }
}
