package ui.animation;

import android.graphics.Bitmap;

/**
 * A bitmap with its size, as the bitmap cache hands it out (BitmapHandle, BitmapEntry). The scene
 * elements read it through getBitmap, getWidth and getHeight.
 */
public interface AnimationListener {

    /** The width in pixels. */
    int a();

    /** The height in pixels. */
    int b();

    /** The bitmap, or null while it is not loaded. */
    Bitmap c();

    default Bitmap getBitmap() {
        return c();
    }

    default int getWidth() {
        return a();
    }

    default int getHeight() {
        return b();
    }
}
