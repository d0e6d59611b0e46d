/*
 * Wraps the private shared-preferences file "vivounion_config", reading single strings and writing
 * whole maps of them.
 */
package com.vivo.unionsdk.config2;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/** The SDK's own key/value file: remote config values and cached ids. */
public class PrefStore {
    private final SharedPreferences preferences;

    public PrefStore(Context context) {
        this.preferences = context.getSharedPreferences("vivounion_config", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void setAll(Map<String, String> values) {
        // All entries go into one editor, so a map is written as a single batch; apply() returns
        // at once and the write is saved in the background.
        SharedPreferences.Editor editor = preferences.edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }
}
