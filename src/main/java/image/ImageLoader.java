package image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * Shows an image file in an ImageView: the placeholder first, then the decoded file when the path
 * holds one.
 */
public class ImageLoader {

    public static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    /** options: display options; this loader has none and takes null. */
    public void displayImage(String path, ImageView imageView, Object options, Bitmap placeholder) {
        imageView.setImageBitmap(placeholder);
        if (path == null) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
