/*
 * Process-wide holder for one Context, created eagerly; getContext returns null until setContext
 * runs and again after it is given null.
 */
package app.session;

import android.content.Context;

public class AppContextHolder {
    private static AppContextHolder INSTANCE = new AppContextHolder();

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    private Context context;

    public void setContext(Context appContext) {
        if (appContext != null) {
            // Keeps the application context rather than an activity, so an activity is not held
            // after it ends.
            this.context = appContext.getApplicationContext();
        } else {
            this.context = null;
        }
    }

    public Context getContext() {
        return context;
    }

    private AppContextHolder() {

    }
}
