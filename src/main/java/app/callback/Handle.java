/*
 * Empty interface with no methods to implement.
 */
package app.callback;

public interface Handle {
    // marker
}
