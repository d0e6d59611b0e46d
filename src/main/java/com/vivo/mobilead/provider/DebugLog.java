/*
 * Forwards a tag and message to Logger's info or error output, but only while the isDebug flag is
 * set.
 */
package com.vivo.mobilead.provider;

import app.util.Logger;

public class DebugLog {
    private static volatile boolean isDebug;

    public static void logDebug(String str, String str2) {
        if (isDebug) {
            Logger.logInfo(str, str2);
        }
    }

    public static void logError(String str, String str2) {
        if (isDebug) {
            Logger.logError(str, str2);
        }
    }
}
