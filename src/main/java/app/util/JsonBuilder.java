/*
 * Wraps a JSONObject so callers can build or parse JSON without handling JSONException. Every
 * constructor leaves a non-null object, falling back to an empty one on null, blank, sentinel or
 * unparsable text. The put methods log any error and return the builder for chaining. The wrapped
 * object is exposed directly, so changes made through getJson() and through the builder land on
 * the same instance.
 */
package app.util;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON构建器 - JSON数据构建
 */
public class JsonBuilder {
    public static final String LOG_TAG = StringDecryptor.decryptString(new byte[]{}, 147);
    public JSONObject json;

    public JsonBuilder() {
        json = new JSONObject();
    }

    public JsonBuilder(String jsonString) {
        try {
            // Blank or whitespace-only text, and text equal to the decoded sentinel after
            // lowercasing, count as no data and are never passed to the parser.
            if (jsonString == null || jsonString.trim().isEmpty() || jsonString.toLowerCase().equals(XorDecoder.decode(new byte[]{}, 211))) {
                json = new JSONObject();
            } else {
                json = new JSONObject(jsonString);
            }
        } catch (JSONException e) {
            Logger.logErrorWithCause(LOG_TAG, e.getMessage(), e);
            json = new JSONObject();
        }
    }

    public JsonBuilder(JSONObject jsonObject) {
        if (jsonObject == null) {
            json = new JSONObject();
        } else {
            // The given object is kept, not copied, so later puts also change the caller's object.
            json = jsonObject;
        }
    }

    public static JsonBuilder of(String jsonString) {
        return new JsonBuilder(jsonString);
    }

    public JsonBuilder put(String key, Object value) {
        try {
            // Empty keys and null values are skipped rather than stored, so an existing entry
            // under that key survives.
            if (!TextUtils.isEmpty(key) && value != null) {
                json.put(key, value);
            }
        } catch (JSONException e) {
            Logger.logErrorWithCause(LOG_TAG, e.getMessage(), e);
        }
        return this;
    }

    public JsonBuilder putString(String key, String value) {
        try {
            // Unlike put, an empty string value is also skipped; for example, putString("a", "")
            // leaves the object unchanged.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                json.put(key, value);
            }
        } catch (JSONException e) {
            Logger.logErrorWithCause(LOG_TAG, e.getMessage(), e);
        }
        return this;
    }

    public JSONObject getJson() {
        return json;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
