/*
 * Holds the state of one cached image keyed by path and scale: its bitmap, its known size and a
 * set of weakly held listeners. Bitmap and size fields are guarded by the entry's monitor, while
 * the listener set has its own lock, so notifying listeners does not block size or bitmap reads.
 * setBitmap copies the bitmap's dimensions into the size, and -1 in either dimension means the
 * size is not yet known.
 */
package app.bitmap;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;
import java.util.HashSet;

public class CacheEntry {

	public int width = -1;
	public int height = -1;
	public String path = null;
	public float scale;
	public Bitmap bitmap = null;
	/**
	 * Weak references let listeners be collected; the set compares reference objects, not
	 * listeners, so addListener checks referents itself to avoid duplicates.
	 */
	public HashSet<WeakReference<Refreshable>> listeners = new HashSet<>();

	public CacheEntry(String path, float scale) {
		this.path = path;
		this.scale = scale;
	}

	public synchronized void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public synchronized boolean isSizeKnown() {
		return width != -1 && height != -1;
	}

	public synchronized int getWidth() {
		return width;
	}

	public synchronized Bitmap getBitmap() {
		return bitmap;
	}

	public synchronized void recycle() {
		if (bitmap == null) {
			return;
		}
		bitmap.recycle();
		bitmap = null;
	}

	public void addListener(Refreshable listener) {
		synchronized (listeners) {
			for (WeakReference<Refreshable> entry : listeners) {
				if (entry.get() == listener) {
					return;
				}
			}
			listeners.add(new WeakReference<Refreshable>(listener));
		}
	}

	public synchronized int getHeight() {
		return height;
	}

	/**
	 * Drops references whose listener has been collected and returns how many remain, so zero
	 * means no listener is left.
	 */
	public int pruneListeners() {
		HashSet<WeakReference<Refreshable>> pruned = new HashSet<>();
		synchronized (listeners) {
			for (WeakReference<Refreshable> entry : listeners) {
				if (entry.get() != null) {
					pruned.add(entry);
				}
			}
			listeners.clear();
			listeners.addAll(pruned);
			return listeners.size();
		}
	}

	public synchronized void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		// A null bitmap clears the field but keeps the last known size.
		if (bitmap != null) {
			width = bitmap.getWidth();
			height = bitmap.getHeight();
		}
	}

	/**
	 * Each live listener receives this entry's path and scale with the status, and the listener
	 * set's lock is held for the whole loop.
	 */
	public void notifyListeners(boolean status) {
		synchronized (listeners) {
			for (WeakReference<Refreshable> entry : listeners) {
				Refreshable listener = entry.get();
				if (listener != null) {
					listener.refresh(path, scale, status);
				}
			}
		}
	}
}
