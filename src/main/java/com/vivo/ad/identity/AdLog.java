/*
 * Debug logging wrapper over android.util.Log that adds a fixed prefix to each tag and writes
 * nothing unless the shared debugEnabled flag is set.
 */
package com.vivo.ad.identity;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.util.Log;

class AdLog {
    static boolean debugEnabled = false;

    public static void logInfo(String tag, String msg) {
        if (AdLog.debugEnabled) {
            Log.i(StringDecryptor.decryptString(new byte[]{}, 79) + tag, msg);
        }
    }

    public static void logError(String tag, String msg, Throwable throwable) {
        if (AdLog.debugEnabled) {
            Log.e(XorDecoder.decode(new byte[]{}, 135) + tag, msg, throwable);
        }
    }
}
