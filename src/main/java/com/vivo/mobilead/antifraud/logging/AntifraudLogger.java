/*
 * Gates Android log output behind a static on/off switch and a minimum level, and every logging
 * method shares both. Each level method checks the switch, compares its level against the
 * threshold, and then formats the message through formatMessage. formatMessage flattens String[]
 * arguments via joinArray, applies String.format and prefixes the current thread id. By default
 * logging is off and the threshold is WARN.
 */
package com.vivo.mobilead.antifraud.logging;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.util.Log;

public final class AntifraudLogger {
    public static String tag = StringUtils.decodeHexString(XorDecoder.decode(new byte[]{}, 79));

    private static boolean enabled = false;

    /**
     * Android level constants rise from VERBOSE to ERROR, so with WARN only warn and error pass,
     * while debug, info and verbose are dropped.
     */
    private static int logLevel = Log.WARN;

    private static void setEnabled(boolean enabled) {
        AntifraudLogger.enabled = enabled;
    }

    private static void setLogLevel(int logLevel) {
        AntifraudLogger.logLevel = logLevel;
    }

    // Joins any String[] arguments, formats the message and prefixes it with the current thread id.
    private static String formatMessage(String message, Object... args) {
        // Arrays are replaced because String.format would otherwise print an array's identity
        // instead of its elements, and the replacement writes into the caller's varargs array.
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg instanceof String[]) {
                args[i] = joinArray((String[]) arg);
            }
        }
        message = String.format(message, args);
        StringBuilder builder = new StringBuilder(StringDecryptor.decryptString(new byte[]{},210));
        builder.append(Thread.currentThread().getId());
        builder.append(XorDecoder.decode(new byte[]{},108));
        builder.append(message);
        return builder.toString();
    }

    private static String joinArray(String[] values) {
        // An empty array returns a fixed string before reaching values[values.length - 1], which
        // would throw for length zero.
        if (values.length == 0) {
            return XorDecoder.decode(new byte[]{},  121);
        }

        StringBuilder sb = new StringBuilder(StringDecryptor.decryptString(new byte[]{}, 81));

        // The loop stops one short so separators go only between elements: three values get two
        // separators.
        for (int i = 0; i < values.length - 1; i++) {
            sb.append(values[i]);
            sb.append(StringDecryptor.decryptString(new byte[]{}, 20));
        }

        sb.append(values[values.length - 1]);
        sb.append(StringDecryptor.decryptString(new byte[]{}, 129));

        return sb.toString();
    }

    private static void verbose(String tag, String msg, Object... args) {
        if (enabled && logLevel <= Log.VERBOSE) {
            Log.v(tag, formatMessage(msg, args));
        }
    }

    public static void debug(String tag, String msg, Object... args) {
        if (enabled && logLevel <= Log.DEBUG) {
            Log.d(tag, formatMessage(msg, args));
        }
    }

    public static void warn(String tag, String msg, Object... args) {
        if (enabled && logLevel <= Log.WARN) {
            Log.w(tag, formatMessage(msg, args));
        }
    }

    public static void info(String tag, String msg, Object... args) {
        if (enabled && logLevel <= Log.INFO) {
            Log.i(tag, formatMessage(msg, args));
        }
    }

    public static void error(String tag, String msg, Object... args) {
        if (enabled && logLevel <= Log.ERROR) {
            Log.e(tag, formatMessage(msg, args));
        }
    }

    /**
     * Unlike the other level methods, this one ignores the enabled flag and checks only the level.
     */
    private static void errorAlways(String tag, String msg, Object... args) {
        if (logLevel <= Log.ERROR) {
            Log.e(tag, formatMessage(msg, args));
        }
    }


    /**
     * Only the enabled flag matters here, and logLevel is not consulted.
     */
    public static void printTrace(Throwable throwable) {
        if (enabled) {
            throwable.printStackTrace();
        }
    }
}
