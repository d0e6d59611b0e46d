/*
 * Single-method contract that binds a ResultCallback from app.callback2.
 */
package app.callback;

import app.callback2.ResultCallback;

public interface ListenerSetter {
    void setListener(ResultCallback handler);
}
