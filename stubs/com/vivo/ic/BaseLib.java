package com.vivo.ic;

import android.content.Context;

/**
 * Stand-in for vivo's base library (outside code, not in this app): holds the context and tag.
 */
public class BaseLib {
    private static Context context;
    private static String tag;

    public static void init(Context appContext, String logTag) {
        context = appContext.getApplicationContext();
        tag = logTag;
    }

    public static Context getContext() {
        return context;
    }
}
