package app.bitmap;

import android.graphics.Bitmap;

/**
 * Entries are identified by path plus target size, and priority is passed along on each get.
 */
public interface BitmapSource {
	Bitmap getBitmap(String url, float targetSize, int priority);

	void refresh(String path, float targetSize, boolean success);

	void registerRefreshable(String path, float targetSize, Refreshable listener);

	int getWidth(String path, float targetSize);

	int getHeight(String path, float targetSize);
}
