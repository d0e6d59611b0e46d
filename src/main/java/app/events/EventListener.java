package app.events;

/**
 * Receives the app lifecycle's events; the lifecycle's native bodies call it.
 */
public interface EventListener {
}
