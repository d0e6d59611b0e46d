/*
 * Decodes image bytes into bitmaps and keeps one slot per path and scale, so repeated loads reuse
 * a decoded bitmap while it is still reachable. loadBitmap finds or creates the slot through
 * getSlot under the cache lock, then decodes inside the slot's own lock. A slot holds its bitmap
 * only by a weak reference, so the garbage collector may drop it and the next call decodes again.
 */
package app.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class BitmapDecoderCache {

	/**
	 * Keyed by makeKey and read or written only while holding this cache's lock in getSlot.
	 */
	public HashMap<String, BitmapSlot> slots = new HashMap<>();

	public Bitmap loadBitmap(String path, float scale, int clipWidth, int clipHeight, byte[] bytes) {
		BitmapSlot slot = getSlot(path, scale, clipWidth, clipHeight);
		return slot.decodeBitmap(bytes);
	}

	/**
	 * Width and height are used only when the slot is first created; a later call with the same
	 * path and scale gets the existing slot with its first size.
	 */
	public final BitmapSlot getSlot(String path, float scale, int width, int height) {
		String key = makeKey(path, scale);
		BitmapSlot slot = null;
		synchronized (this) {
			slot = slots.get(key);
			if (slot == null) {
				slot = new BitmapSlot(path, scale, width, height);
				slots.put(key, slot);
			}
			slot = slots.get(key);
		}
		return slot;
	}

	public String makeKey(String path, float scale) {
		// Example: path "a.png" with scale 1.5 gives the key "a.png_1.5".
		return path + "_" + scale;
	}

	public class BitmapSlot {

		public String path;
		public float scale;
		public int width;
		public int height;
		public WeakReference<Bitmap> bitmapRef = null;

		public BitmapSlot(String path, float scale, int width, int height) {
			this.path = path;
			this.scale = scale;
			this.width = width;
			this.height = height;
		}

		/**
		 * Returns the held bitmap if it is still alive and not recycled; otherwise decodes the
		 * bytes, falls back to reading the file at path when decoding fails, then resizes. Null
		 * bytes give null without touching the file.
		 */
		public synchronized Bitmap decodeBitmap(byte[] bytes) {
			if (bitmapRef != null) {
				Bitmap bitmap = bitmapRef.get();
				if (bitmap != null && !bitmap.isRecycled()) {
					return bitmap;
				}
			}
			if (bytes == null) {
				return null;
			}
			Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			if (bitmap == null) {
				// A new FileBytesCache holds nothing yet, so this read always goes to disk.
				FileBytesCache cache = new FileBytesCache();
				bytes = cache.getBytes(path);
				if (bytes != null) {
					bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				}
			}
			if (bitmap == null) {
				return null;
			}
			Bitmap adjusted = null;
			// A scale of -1, or the 480x854 size, means the bitmap is fitted to width x height
			if (scale != -1 && (width != 480 || height != 854)) {
				// A scale of exactly 1 keeps the decoded bitmap as it is.
				if (scale != 1) {
					Matrix matrix = new Matrix();
					matrix.postScale(scale, scale);
					adjusted = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
					// The source is recycled once the scaled copy exists, so only the adjusted
					// bitmap is kept.
					bitmap.recycle();
					bitmap = adjusted;
				}
			} else {
				// Example: a 720x1280 decode with a 480x854 target gives a scaled copy at 480x854;
				// a decode already at the target size skips the copy.
				if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
					adjusted = Bitmap.createScaledBitmap(bitmap, width, height, true);
					bitmap.recycle();
					bitmap = adjusted;
				}
			}
			bitmapRef = new WeakReference<Bitmap>(bitmap);
			// The local variable still holds the bitmap strongly, so the fresh reference cannot be
			// cleared before this read.
			return bitmapRef.get();
		}
	}
}
