/*
 * Static logging entry points taking a tag, message, format arguments or a Throwable; logError
 * forwards to logErrorWithCause with a null cause, and arguments such as decoded strings are
 * evaluated by the caller before any method runs.
 */
package app.util;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public class Logger {

    static {
        new ReentrantReadWriteLock();
    }

    public static void logInfo(String tag, String info) {
    }

    public static void logError(String tag, String error) {
        logErrorWithCause(tag, error, null);
    }

    public static void logMessage(String message) {
    }

    public static void logErrorWithCause(String tag, String info, Throwable error) {
    }

    public static void logArgs(String fmt, Object... args) {
    }

    public static void logTagged(String tag, String fmt, Object... args) {
    }

    public static void logThrowable(String error, Throwable thrown) {
    }

}
