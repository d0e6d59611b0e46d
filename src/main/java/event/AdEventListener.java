package event;

/**
 * Receives the events of an ad SDK object.
 */
public interface AdEventListener {
    void dispatchEvent(AdEvent event);
}
