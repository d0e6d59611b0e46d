/*
 * Callback for when a load of a given path and scale finishes, with a flag for success.
 */
package app.bitmap;

public interface Refreshable {
	void refresh(String path, float scale, boolean success);
}
