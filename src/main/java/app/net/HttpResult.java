package app.net;

/**
 * The result of an HTTP request.
 */
public class HttpResult {
}
