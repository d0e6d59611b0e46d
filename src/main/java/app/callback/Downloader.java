package app.callback;

import events.HandleListener;

/**
 * getState exposes an int whose meaning each implementer defines.
 */
public interface Downloader {

    void start();

    void init();

    void setKey(String key);

    void pause();

    void setListener(HandleListener listener);

    int getState();
}
