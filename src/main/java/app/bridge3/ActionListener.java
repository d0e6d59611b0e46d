package app.bridge3;

/**
 * The success and error paths share the code, message and body parameters.
 */
public interface ActionListener {
    void onAction(String action, int code, String message, String body);
    void onError(int code, String message, String body);
}
