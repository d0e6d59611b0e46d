/*
 * Empty marker interface; app.events.Option is a separate type.
 */
package app.callback;

public interface Option {
}
