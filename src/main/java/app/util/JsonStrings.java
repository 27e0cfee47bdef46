/*
 * Reads string values from a JSONObject, returning Java null for an empty string or the text
 * "null". getNullableString throws JSONException when the key is missing, while optNullableString
 * gets optString's empty default and so returns null.
 */
package app.util;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonStrings {

    public static String getNullableString(JSONObject json, String key) throws JSONException {
        return nullIfEmpty(json.getString(key));
    }

    static String nullIfEmpty(String value) {
        // Compares with the constant first, so a null value yields false for both tests and is
        // returned as null.
        return "null".equals(value) || "".equals(value) ? null : value;
    }

    public static String optNullableString(JSONObject json, String key) {
        return nullIfEmpty(json.optString(key));
    }
}
