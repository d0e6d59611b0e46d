/*
 * Controller contract with init, a listener, a key, start and stop, and an integer level query.
 */
package app.callback;

import app.events.Handle;

public interface Controller {

    void init();

    void setListener(Handle listener);

    void setKey(String key);

    void stop();

    void start();

    int getLevel();
}
