package app.callback;

/**
 * Adds no methods, so implementers must define every inherited AppLifecycle callback.
 */
public interface AppLifecycleAware extends AppLifecycle {

    // common lifecycle
}
