package element;

/**
 * An element that shows outside content and takes its load, message and event notices.
 */
public interface StatefulElement {

    void onLoadStart(String listener);

    void setMessage(String message);

    void onEvent(String event);

    String getName();
}
