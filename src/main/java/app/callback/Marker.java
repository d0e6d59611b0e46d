/*
 * Empty interface, separate from the Marker types in app.events and app.callback2.
 */
package app.callback;

public interface Marker {
}
