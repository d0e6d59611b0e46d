/*
 * Owns a blank bitmap of a fixed size and config, created at construction, and exposes it with its
 * size through AnimationListener. recycle frees the bitmap, and createBitmap makes a new one only
 * when none is held.
 */
package app.bitmap;

import android.graphics.Bitmap;

import ui.animation.AnimationListener;

public class BitmapEntry implements AnimationListener {

	public int width = 0;
	public int height = 0;
	public Bitmap bitmap = null;
	public Bitmap.Config config = null;

	public BitmapEntry(int width, int height, Bitmap.Config config) {
		this.width = width;
		this.height = height;
		this.config = config;
		createBitmap();
	}

	@Override
	public synchronized Bitmap c() {
		return bitmap;
	}

	@Override
	public synchronized int b() {
		return height;
	}

	@Override
	public synchronized int a() {
		return width;
	}

	/**
	 * After this, c returns null until createBitmap runs again.
	 */
	public synchronized void recycle() {
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	public synchronized void createBitmap() {
		if (bitmap != null) {
			return;
		}
		bitmap = Bitmap.createBitmap(width, height, config);
	}
}
