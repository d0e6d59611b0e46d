/*
 * Single-method contract that receives an app.events.Key as its handler.
 */
package app.callback;

import app.events.Key;

public interface HandlerSetter {
    void setHandler(Key source);
}
