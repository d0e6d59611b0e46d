package app.net;

/**
 * Makes HTTP requests; its callers hear of the result through {@link ResultCallback}.
 */
public class RequestFactory {
    /** Receives a request's result. */
    public interface ResultCallback {
        void O0ooOO(HttpResult result);
    }
}
