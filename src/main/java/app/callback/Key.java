/*
 * Empty marker interface that declares no methods.
 */
package app.callback;

public interface Key {
}
