package app.callback;

import events.HandleListener;

/**
 * Close to Downloader, with stop instead of pause and getLevel instead of getState.
 */
public interface Controller {

    void init();

    void setListener(HandleListener listener);

    void setKey(String key);

    void stop();

    void start();

    int getLevel();
}
