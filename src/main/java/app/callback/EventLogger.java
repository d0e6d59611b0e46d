/*
 * Logging contract for events, warnings and errors, plus a flush call.
 */
package app.callback;

public interface EventLogger {
    void flush();

    void logEvent(String text, String name);

    void logWarning(String text);

    void logError(String text, String message);
}
