package app.callback;

import events.MarkerListener;

/**
 * Single-method contract for registering a MarkerListener.
 */
public interface ListenerBinder {

    void setListener(MarkerListener listener);
}
