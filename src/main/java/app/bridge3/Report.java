package app.bridge3;

/**
 * Declares no fields or methods; instances only serve as the value passed to ReportCallback.
 */
public class Report {
}
