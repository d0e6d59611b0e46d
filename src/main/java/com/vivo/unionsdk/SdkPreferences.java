package com.vivo.unionsdk;

import android.content.Context;

/** Keeps the time the SDK last sent the player to the service app's pay page. */
public class SdkPreferences {
    private static SdkPreferences instance;
    private final Context context;

    private SdkPreferences(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized SdkPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new SdkPreferences(context);
        }
        return instance;
    }

    public void setLastTime(long time) {
        context.getSharedPreferences("vivounion_sdk", Context.MODE_PRIVATE).edit().putLong("lastTime", time).apply();
    }
}
