/*
 * Wraps android.util.Log so every tag is the current prefix followed by the caller's tag. Every
 * message goes through String.valueOf, so a null message logs as "null" instead of failing. The
 * prefix starts as the SDK one and lives in one static field, so init changes it for all later
 * calls in the process.
 */
package com.vivo.unionsdk.utils;

import android.util.Log;

/** The SDK's log: every tag carries the prefix of the side that logs (SDK or service link). */
public class LOG {
    public static boolean DEBUG = false;
    private static String prefix = LopPrefix.SDK.tag;

    public enum LopPrefix {
        SDK("VivoUnionSDK."),
        SDKTOAPK("VivoUnionSDK.Remote.");

        final String tag;

        LopPrefix(String tag) {
            this.tag = tag;
        }
    }

    /**
     * Passing null throws NullPointerException when reading its tag, and the prefix stays as it
     * was.
     */
    public static void init(LopPrefix lopPrefix) {
        prefix = lopPrefix.tag;
    }

    public static void d(String tag, String msg) {
        Log.d(prefix + tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(prefix + tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable t) {
        Log.d(prefix + tag, String.valueOf(msg), t);
    }

    public static void i(String tag, String msg, Throwable t) {
        Log.i(prefix + tag, String.valueOf(msg), t);
    }

    public static void w(String tag, String msg) {
        Log.w(prefix + tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable t) {
        Log.w(prefix + tag, String.valueOf(msg), t);
    }

    public static void e(String tag, String msg) {
        Log.e(prefix + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(prefix + tag, String.valueOf(msg), t);
    }
}
