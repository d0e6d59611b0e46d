package app.callback;

/**
 * Adds no methods. Implementers must still supply every AppLifecycle callback.
 */
public interface Probe extends AppLifecycle {
    // common lifecycle
}
