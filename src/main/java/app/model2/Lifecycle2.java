/*
 * Declares an empty marker interface with no methods for types to implement.
 */
package app.model2;

public interface Lifecycle2 {
}
