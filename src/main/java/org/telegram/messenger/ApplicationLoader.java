package org.telegram.messenger;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import com.telvetec.AppContextHolder;

import java.io.File;

/**
 * The program's Application: holds the application context and starts the project's parts.
 */
public class ApplicationLoader extends Application {

    @SuppressLint("StaticFieldLeak")
    public static volatile Context applicationContext;
    public static volatile ApplicationLoader applicationLoaderInstance;
    private static volatile boolean applicationInited;

    @Override
    public void onCreate() {
        applicationLoaderInstance = this;
        applicationContext = getApplicationContext();
        // Before anything else, so the project's settings and stores find the context.
        AppContextHolder.setApplicationLoader(applicationContext);
        super.onCreate();
        AndroidUtilities.checkDisplaySize(applicationContext, null);
        postInitApplication();
    }

    public static File getFilesDirFixed() {
        File path = applicationContext.getFilesDir();
        if (!path.exists()) {
            path.mkdirs();
        }
        return path;
    }

    /** Finishes starting the application; safe to call from any activity, any number of times. */
    public static void postInitApplication() {
        if (applicationInited || applicationContext == null) {
            return;
        }
        applicationInited = true;
        AndroidUtilities.refreshTypeface();
    }
}
