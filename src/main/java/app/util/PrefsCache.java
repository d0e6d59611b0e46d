/*
 * Opens one SharedPreferences file from the AppComponents context on first use, caches it in a
 * static field, and reads and writes long values through it.
 */
package app.util;

import app.component.AppComponents;
import app.crypto.XorDecoder;

import android.content.SharedPreferences;

public class PrefsCache {

    public static SharedPreferences prefs;

    public static SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = AppComponents.getInstance().getContext().getSharedPreferences(XorDecoder.decode(new byte[]{}, 182), 0);
        }
        return prefs;
    }

    public static SharedPreferences.Editor getEditor() {
        return getPrefs().edit();
    }

    public static long getLong2(String key, long defValue) {
        return getPrefs().getLong(key, defValue);
    }

    public static void putLong2(String key, long value) {
        // apply() commits to memory at once and writes to disk in the background, so no result is
        // returned.
        getEditor().putLong(key, value).apply();
    }

}
