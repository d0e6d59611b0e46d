/*
 * The aliases map onto four Android levels: log, d and debug go to debug; i and info go to info; w
 * and warn go to warn; e, error and logError go to error. Code written against any of these names
 * ends up in the same output. String.valueOf turns a null message into the text "null", so Log is
 * never handed a null message.
 */
package com.vivo.mobilead.util;

import android.util.Log;

/**
 * The ad SDK's log front: every level writes to android.util.Log under the caller's tag.
 */
public class LogUtil {

    /**
     * log goes to the debug level, not to info.
     */
    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable e) {
        Log.w(tag, String.valueOf(msg), e);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable e) {
        Log.e(tag, String.valueOf(msg), e);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable e) {
        Log.e(tag, String.valueOf(msg), e);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg, Throwable e) {
        Log.e(tag, String.valueOf(msg), e);
    }

    /**
     * logException forwards to printError, so it ignores the caller's tag as well.
     */
    public static void logException(Exception e) {
        printError(e);
    }

    /**
     * Logs under the fixed tag "LogUtil". The throwable's toString is the message, and the
     * throwable itself is attached so its stack trace is printed.
     */
    public static void printError(Throwable e) {
        android.util.Log.e("LogUtil", String.valueOf(e), e);
    }
}
