package ads.floating;

import android.view.View;

import app.bitmap.BitmapHandle;

/**
 * Owns an ImageCache (ImageCache.setSource): when a handle's bitmap has loaded, its image host
 * redraws the view that shows it.
 */
public class AdController {

    public ImageHost imageHost;

    public AdController(View view) {
        this.imageHost = new ImageHost(view);
    }

    public ImageHost getImageHost() {
        return imageHost;
    }

    public static class ImageHost {

        public View view;

        public ImageHost(View view) {
            this.view = view;
        }

        public void onBitmapReady(BitmapHandle handle) {
            view.invalidate();
        }
    }
}
