/*
 * An empty callback interface with no methods, so implementers supply nothing.
 */
package ads.base;

public interface AdCallback {
}
