package app.events;

/**
 * Same shape as FinishListener but a distinct type, so not interchangeable.
 */
public interface StopListener {
    void onFinish();
}
