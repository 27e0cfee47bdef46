/* Stand-in for the base messenger's LocaleController: strings come from R.string. */
package org.telegram.messenger;

public class LocaleController {
    public static boolean isRTL = false;

    public static String getString(String key, int res) {
        return getString(res);
    }

    public static String getString(int res) {
        try {
            return ApplicationLoader.applicationContext.getString(res);
        } catch (Exception e) {
            return "LOC_ERR";
        }
    }
}
