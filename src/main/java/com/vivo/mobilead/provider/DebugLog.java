package com.vivo.mobilead.provider;

import app.logging.Logger;

public class DebugLog {
    private static volatile boolean isDebug;

    public static void logDebug(String str, String str2) {
        if (isDebug) {
            Logger.debug(str, str2);
        }
    }

    public static void logError(String str, String str2) {
        if (isDebug) {
            Logger.error(str, str2);
        }
    }
}
