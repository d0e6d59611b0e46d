/*
 * Progress callbacks for init, integer progress, status updates, errors and readiness.
 */
package app.callback;

public interface ProgressListener {

    void init();

    void setProgress(int progress);

    void onProgress(int status, String from);

    void onError(String message);

    void onReady();
}
