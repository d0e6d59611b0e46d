package app.events;

/**
 * Declares no members, so it can only act as a type marker.
 */
public interface Option {
}
