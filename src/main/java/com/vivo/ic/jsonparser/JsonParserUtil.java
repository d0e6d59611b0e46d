package com.vivo.ic.jsonparser;

import org.json.JSONObject;

/**
 * Reads values from JSON objects without throwing: a missing key or a null object gives the
 * type's empty value.
 */
public class JsonParserUtil {

    public static String getString(String key, JSONObject json) {
        if (json == null || key == null || json.isNull(key)) {
            return "";
        }
        return json.optString(key, "");
    }

    public static int getInt(String key, JSONObject json) {
        return json == null || key == null ? 0 : json.optInt(key, 0);
    }

    public static int getInt(String key, JSONObject json, int defaultValue) {
        return json == null || key == null ? defaultValue : json.optInt(key, defaultValue);
    }

    public static long getLong(String key, JSONObject json) {
        return json == null || key == null ? 0L : json.optLong(key, 0L);
    }

    public static float getFloat(String key, JSONObject json) {
        return json == null || key == null ? 0f : (float) json.optDouble(key, 0);
    }

    public static JSONObject getObject(String key, JSONObject json) {
        return json == null || key == null ? null : json.optJSONObject(key);
    }
}
