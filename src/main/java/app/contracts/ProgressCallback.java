package app.contracts;

/**
 * Receives a progress value in percent.
 */
public interface ProgressCallback {
    void onProgress(int percent);
}
