package com.vivo.mobilead.util;

import android.util.Log;

/**
 * Warnings of the SDK's open interface.
 */
public class VOpenLog {

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
