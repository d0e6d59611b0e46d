package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's stored game settings: the last signed-in account, the assist view's place, the app id. */
public class SettingsStore {
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_ASSIT_X = "assitX";
    private static final String KEY_ASSIT_Y = "assitY";
    private static final String KEY_APP_ID = "appId";

    private final SharedPreferences preferences;

    private SettingsStore(Context context) {
        preferences = context.getSharedPreferences("vivounion_settings", Context.MODE_PRIVATE);
    }

    public static SettingsStore of(Context context) {
        return new SettingsStore(context);
    }

    public String getSavedOpenId() {
        return preferences.getString(KEY_ACCOUNT, "");
    }

    public void saveAccount(String account) {
        preferences.edit().putString(KEY_ACCOUNT, account).apply();
    }

    /** x and y of the assist view; 0, 0 (top left) until the player moves it. */
    public int[] getAssitSize() {
        return new int[]{preferences.getInt(KEY_ASSIT_X, 0), preferences.getInt(KEY_ASSIT_Y, 0)};
    }

    public void saveAssitSize(int x, int y) {
        preferences.edit().putInt(KEY_ASSIT_X, x).putInt(KEY_ASSIT_Y, y).apply();
    }

    public String getAppId() {
        return preferences.getString(KEY_APP_ID, "");
    }
}
