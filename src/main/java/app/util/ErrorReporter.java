/*
 * Forwards an error code and level to EventDispatcher.dispatch with null for the other three
 * arguments; reportCode sends level 0.
 */
package app.util;

import app.event.EventDispatcher;

public class ErrorReporter {

    public static void reportCodeWithLevel(int code, int level) {

        EventDispatcher.dispatch(code, null, null, level, null);
    }

    public static void reportCode(int code) {
        reportCodeWithLevel(code, 0);
    }

}
