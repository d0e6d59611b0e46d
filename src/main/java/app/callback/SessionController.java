/*
 * Session control contract with a user id, init, a Credential listener, and start, pause, resume
 * and cancel.
 */
package app.callback;

import app.events.Credential;

public interface SessionController {

    void setUserId(String id);

    void init();

    void setListener(Credential listener);

    void start();

    void pause();

    void resume();

    void cancel();
}
