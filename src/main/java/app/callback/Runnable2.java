/*
 * A task contract with no arguments and no result, shaped like java.lang.Runnable.
 */
package app.callback;

public interface Runnable2 {
    void run();
}
