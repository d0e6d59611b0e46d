/*
 * Contract that takes a Token listener and receives string messages through onMessage.
 */
package app.callback;

import app.events.Token;

public interface MessageListener {
    void setListener(Token setting);

    void onMessage(String query);
}
