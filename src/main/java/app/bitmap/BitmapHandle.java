/*
 * Gives a lightweight view of one path and scale in a BitmapSource. It requests the bitmap with
 * priority 1 on construction, registers itself for refresh callbacks, and answers size and bitmap
 * queries by asking the source on each call.
 */
package app.bitmap;

import android.graphics.Bitmap;

import ui.animation.AnimationListener;

public class BitmapHandle implements AnimationListener, Refreshable {

	public BitmapSource cache;

	public String key;

	public float scale;

	public BitmapHandle(BitmapSource cache, String key, float scale) {
		this.cache = cache;
		this.key = key;
		this.scale = scale;
		cache.getBitmap(key, scale, 1);
		this.cache.registerRefreshable(key, scale, this);
	}

	@Override
	public void refresh(String path, float scale, boolean status) {
		cache.refresh(path, scale, status);
	}

	@Override
	public int a() {
		return cache.getWidth(key, scale);
	}

	@Override
	public int b() {
		return cache.getHeight(key, scale);
	}

	@Override
	public Bitmap c() {
		// Reads pass priority 0, unlike the priority 1 used at construction.
		return cache.getBitmap(key, scale, 0);
	}
}
