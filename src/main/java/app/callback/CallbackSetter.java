/*
 * Single-method contract for registering a StopListener callback.
 */
package app.callback;

import app.events.StopListener;

public interface CallbackSetter {
    void setCallback(StopListener listener);
}
