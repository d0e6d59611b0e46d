package app.events;

/**
 * A completion callback with no arguments, so no result or error reaches it.
 */
public interface FinishListener {
    void onFinish();
}
