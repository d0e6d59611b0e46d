package com.util;

import android.content.Context;

import com.config.SdkConfig;

import app.sdk.SdkManager;

/**
 * Looks up a setting by its key for the settings screen: the value stored under the key in the
 * SDK's settings, or "" when none is stored.
 */
public final class StringHelper {

    private StringHelper() {
    }

    public static String format(String key) {
        Object stored = SdkManager.getInstance().getApplication()
                .getSharedPreferences(SdkConfig.PREFS, Context.MODE_PRIVATE).getAll().get(key);
        return stored == null ? "" : String.valueOf(stored);
    }
}
