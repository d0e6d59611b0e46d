package app.format;

/**
 * How an ad is shown.
 */
public enum AdFormat {
    PAGE
}
