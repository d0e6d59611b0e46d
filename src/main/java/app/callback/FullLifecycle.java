package app.callback;

/**
 * Adds no methods, so implementers must supply every AppLifecycle callback.
 */
public interface FullLifecycle extends AppLifecycle {

    // common lifecycle

}
