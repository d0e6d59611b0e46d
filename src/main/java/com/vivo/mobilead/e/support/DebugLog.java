/*
 * Passes an object's text to Logger.logInfo under a fixed tag, but only while the static enabled
 * flag is set; a null object is logged as a fixed string.
 */
package com.vivo.mobilead.e.support;

import app.util.Logger;

import app.crypto.StringDecryptor;

public final class DebugLog {

    private static boolean enabled;

    public static void log(Object object) {
        if (!enabled) {
            return;
        }
        String msg = object == null ? StringDecryptor.decrypt(new byte[]{}, 204) : object.toString();
        Logger.logInfo(StringDecryptor.decrypt(new byte[]{}, 180), msg);
    }
}
