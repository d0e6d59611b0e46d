/*
 * Writes small files into a temporary folder and feeds them to ImageLoader. It checks header
 * sniffing for GIF and AVIF, decoding a PNG scaled down to an ImageView's layout width, the
 * platform fallback when the AVIF path is requested, and the sample-size calculation.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderDecodeTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Creates a file holding exactly the given bytes, used to fake image headers.
     */
    private File write(String name, byte[] bytes) throws Exception {
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /**
     * Encodes a blank ARGB_8888 bitmap of the given size as a real PNG, so the decoder has a valid
     * image to read.
     */
    private File png(String name, int width, int height) throws Exception {
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void sniffsGifAndAvifHeaders() throws Exception {
        assertTrue(ImageLoader.isGifFile(write("a.gif", "GIF89a-data".getBytes())));
        // Only the GIF89a signature is accepted here; GIF88a is refused.
        assertFalse(ImageLoader.isGifFile(write("b.gif", "GIF88a-data".getBytes())));
        // The header is a four-byte box size, then the ftyp box type, then the avif brand.
        assertTrue(ImageLoader.isAvifFile(write("a.avif", "\0\0\0\u0018ftypavif".getBytes())));
        // an avis brand, or "a" followed by anything else, is not avif
        assertFalse(ImageLoader.isAvifFile(write("b.avif", "\0\0\0\u0018ftypaxif".getBytes())));
        assertFalse(ImageLoader.isAvifFile(write("c.avif", "\0\0\0\u0018ftypheic".getBytes())));
    }

    @Test
    public void decodesScaledToTheViewWidthAndFallsBackForAvif() throws Exception {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new ViewGroup.LayoutParams(100, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A 400x200 image decoded for a view 100 pixels wide comes back 100x50, keeping the 2:1
        // ratio.
        Bitmap bitmap = ImageLoader.loadImage(png("wide.png", 400, 200), view, false);
        assertEquals(100, bitmap.getWidth());
        assertEquals(50, bitmap.getHeight());
        // the AVIF decoder is off, so the platform decoder reads the file
        Bitmap fallback = ImageLoader.loadImage(png("photo.avif", 40, 20), null, true);
        assertEquals(40, fallback.getWidth());
        // Going from 400x200 to 100x50 shrinks each side by a factor of four, and the sample size
        // returned is 4.
        assertEquals(4, ImageLoader.calculateSampleSize(400, 200, 100, 50));
    }
}
