/*
 * Extends BitmapManager with one handle per path and scale and a set of blank bitmaps it hands
 * out. acquireBitmap requests the image and returns the handle for its key; when a load succeeds,
 * refresh passes that handle to the host reached through the AdController source. refreshEntries
 * recycles every blank bitmap before the base class work, and release drops both the handles and
 * the source.
 */
package app.bitmap;

import ads.floating.AdController;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.HashSet;

public class ImageCache extends BitmapManager implements Refreshable, BitmapSource {

	public AdController source;
	/**
	 * Keyed by buildKey and set to null by release, so it must not be used after release.
	 */
	public HashMap<String, BitmapHandle> handles = new HashMap<>();
	public HashSet<BitmapEntry> activeBitmaps = new HashSet<>();

	@Override
	public void refresh(String path, float scale, boolean success) {
		// Failed loads are ignored. A success notifies the host only when a handle exists for this
		// path and scale.
		if (!success) {
			return;
		}
		try {
			String key = buildKey(path, scale);
			BitmapHandle handle = handles.get(key);
			if (handle == null) {
				return;
			}
			// Any exception here, such as from a source set to null by release, is swallowed.
			source.getImageHost().onBitmapReady(handle);
		} catch (Exception e) {
		}
	}

	@Override
	public synchronized void release() {
		super.release();
		handles = null;
		source = null;
	}

	@Override
	public int getHeight(String path, float scale) {
		return findEntry(path, scale).getHeight();
	}

	public void setSource(AdController source) {
		this.source = source;
	}

	public BitmapEntry createBitmapEntry(int width, int height, Bitmap.Config config) {
		BitmapEntry entry = new BitmapEntry(width, height, config);
		// Tracked so that refreshEntries can recycle it later.
		activeBitmaps.add(entry);
		return entry;
	}

	@Override
	public int getWidth(String path, float scale) {
		return findEntry(path, scale).getWidth();
	}

	@Override
	public void refreshEntries() {
		for (BitmapEntry entry : activeBitmaps) {
			// Entries created earlier return null from c after this.
			entry.recycle();
		}
		activeBitmaps.clear();
		super.refreshEntries();
	}

	/**
	 * Requests the bitmap first, then returns a single handle per path and scale, created on first
	 * use.
	 */
	public synchronized BitmapHandle acquireBitmap(String path, float scale, int priority) {
		getBitmap(path, scale, priority);
		String key = buildKey(path, scale);
		BitmapHandle handle = handles.get(key);
		if (handle == null) {
			// The handle's constructor calls getBitmap and registerRefreshable on this cache while
			// this lock is still held.
			handle = new BitmapHandle(this, path, scale);
			handles.put(key, handle);
		}
		return handle;
	}
}
