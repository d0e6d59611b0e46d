/*
 * An AppLifecycle contract that also takes a DoneListener through setListener.
 */
package app.callback;

import app.events.DoneListener;

public interface AdListenerSetter extends AppLifecycle {
    // common lifecycle
    void setListener(DoneListener listener);
}
