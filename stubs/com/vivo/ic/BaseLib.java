package com.vivo.ic;

import android.content.Context;

/**
 * Stand-in for vivo's base library (outside code, not in this app): holds the context.
 */
public class BaseLib {
    private static Context context;

    public static void init(Context appContext, String logTag) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
