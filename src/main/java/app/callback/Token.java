/*
 * Empty marker interface; app.events.Token is a different type.
 */
package app.callback;

public interface Token {
}
