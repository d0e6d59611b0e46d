/*
 * Declares a single method that supplies a String key.
 */
package app.provider;

public interface KeyProvider {

    String getKey();
}
