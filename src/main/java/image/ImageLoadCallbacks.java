package image;

import android.graphics.Bitmap;

/**
 * Callbacks of an image load.
 */
public class ImageLoadCallbacks {
    /** Told when an image has loaded, or why it has not. */
    public interface ImageListener {
        void O0O0Oo(String url, Bitmap bitmap);

        void O0ooOO(String url, String error);
    }
}
