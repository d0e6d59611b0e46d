package app.callback;

import events.TokenListener;

/**
 * The listener is set separately. onMessage receives a query string.
 */
public interface MessageListener {
    void setListener(TokenListener setting);

    void onMessage(String query);
}
