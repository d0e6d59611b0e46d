/*
 * Single-method contract that binds an app.events.Marker listener.
 */
package app.callback;

import app.events.Marker;

public interface ListenerBinder {

    void setListener(Marker listener);
}
