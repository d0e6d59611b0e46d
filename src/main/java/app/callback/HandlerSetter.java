package app.callback;

import events.KeyHandler;

/**
 * Single-method contract. Implementers receive the KeyHandler to use.
 */
public interface HandlerSetter {
    void setHandler(KeyHandler source);
}
