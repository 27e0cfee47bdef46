package app.links;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import org.telegram.messenger.ApplicationLoader;

/**
 * Opens the links of buttons and ads: in any app that shows them, or in a given app.
 */
public class ButtonLinkFactory {

    public static void openLink(Context context, String url) {
        if (context == null || url == null) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    /** Opens the link in a new task of whatever app handles it. */
    public static void openExternalLink(Context context, String url) {
        if (context == null || url == null) return;
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception ignored) {
        }
    }

    /**
     * The link opened in the given app, or that app's launcher; null when the app is not there.
     * The intent can be started from the application context.
     */
    public static Intent createIntent(String packageName, String url) {
        PackageManager pm = ApplicationLoader.applicationContext.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(packageName);
        if (intent.resolveActivity(pm) == null) {
            intent = pm.getLaunchIntentForPackage(packageName);
            if (intent == null) return null;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
