/* Stand-in for the base messenger's FileLog: writes to the Android log. */
package org.telegram.messenger;

import android.util.Log;

public class FileLog {
    public static void e(Throwable e) {
        Log.e("messenger", "error", e);
    }
}
