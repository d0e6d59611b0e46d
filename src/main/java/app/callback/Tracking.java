package app.callback;

/**
 * Declares nothing extra. All AppLifecycle callbacks remain for implementers to define.
 */
public interface Tracking extends AppLifecycle {
    // common lifecycle
}
