/*
 * Reads the SDK's settings, such as the stored device id, from the private "vivo_mobilead_config"
 * SharedPreferences.
 */
package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's stored settings.
 */
public class ConfigManager2 {

    private static final ConfigManager2 INSTANCE = new ConfigManager2();
    private static final String PREFS = "vivo_mobilead_config";
    private static final String KEY_DEV_ID = "devId";

    public static ConfigManager2 getInstance() {
        return INSTANCE;
    }

    public static SharedPreferences getPreferences() {
        // Needs AppContextManager.init to have run first; before that the context is null and this
        // call throws NullPointerException.
        Context context = AppContextManager.getInstance().getContext();
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getDevId() {
        return getPreferences().getString(KEY_DEV_ID, "");
    }
}
