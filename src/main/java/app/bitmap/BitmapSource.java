package app.bitmap;

import android.graphics.Bitmap;

/**
 * Entries are identified by path plus scale, and priority is passed along on each get.
 */
public interface BitmapSource {
	Bitmap getBitmap(String url, float scale, int priority);

	void refresh(String path, float scale, boolean success);

	void registerRefreshable(String path, float scale, Refreshable listener);

	int getWidth(String path, float scale);

	int getHeight(String path, float scale);
}
