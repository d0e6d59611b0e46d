package app.bridge3;

/**
 * Callback for a single string result; nullability is not declared here.
 */
public interface TextCallback {
    void onResult(String value);
}
