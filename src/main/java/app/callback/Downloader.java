/*
 * Downloader contract with init, a key, start and pause, a listener and an integer state query.
 */
package app.callback;

import app.events.Handle;

public interface Downloader {

    void start();

    void init();

    void setKey(String key);

    void pause();

    void setListener(Handle listener);

    int getState();
}
