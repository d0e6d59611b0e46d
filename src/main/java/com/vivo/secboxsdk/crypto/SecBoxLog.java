/*
 * Thin wrappers over android.util.Log that prefix every tag with one decoded string and return
 * Log's own result.
 */
package com.vivo.secboxsdk.crypto;

import app.crypto.XorDecoder;

import android.util.Log;

public final class SecBoxLog {
    /**
     * String.valueOf turns a null argument into the text "null", so the tag is always built from
     * two non-null parts.
     */
    private static String tag(String str) {
        return XorDecoder.decode(new byte[0], 83) + String.valueOf(str);
    }

    public static int logInfo(String str, String msg) {
        return Log.i(tag(str), msg);
    }

    public static int logError(String str, String msg, Throwable tr) {
        return Log.e(tag(str), msg, tr);
    }

    public static int logErrorMessage(String str, String msg) {
        return Log.e(tag(str), msg);
    }
}
