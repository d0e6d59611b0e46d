package com.vivo.unionsdk;

import android.content.Context;

/** The application the SDK was started in. */
public class SdkEnvironment {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return appContext;
    }
}
