package app.events;

/**
 * Progress arrives as an int percent; its range is not enforced here.
 */
public interface ProgressListener {
    void O0ooOO(int percent);
}
