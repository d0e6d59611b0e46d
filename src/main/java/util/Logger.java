package util;

import android.util.Log;

/**
 * Simple logging utility using Android Log.
 */
public class Logger {

    // Debug message: not logged
    public static void logDebug(String msg) {
    }

    // Info message: not logged
    public static void logInfo(String msg) {
    }

    // Log error message
    public static void logError(String msg) {
        Log.e("", msg);
    }

    // Log an error with exception
    public static void logErrorThrowable(String msg, Throwable t) {
        if (t == null) {
            Log.e("", msg);
        } else {
            Log.e("", msg, t);
        }
    }

    // Log a warning with exception
    public static void logWarningThrowable(String msg, Throwable t) {
        if (t == null) {
            Log.w("", msg);
        } else {
            Log.w("", msg, t);
        }
    }

    // Log error message
    public static void logErrorMessage(String msg) {
        logError(msg);
    }
}
