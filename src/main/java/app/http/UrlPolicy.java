/*
 * Declares no methods, so it serves only as a common type for URL policies such as BaseUrlPolicy.
 */
package app.http;

public interface UrlPolicy {

}
