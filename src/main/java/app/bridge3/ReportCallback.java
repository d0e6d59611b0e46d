package app.bridge3;

/**
 * Receives a Report, which itself carries no state.
 */
public interface ReportCallback {
    void onResult(Report report);
}
