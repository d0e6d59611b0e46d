package app.graphics.element;

/**
 * Told when a property of the group that it belongs to has changed, by name ("x", "alpha", ...).
 */
public interface PropertyListener {
    void onPropertyChanged(String name);
}
