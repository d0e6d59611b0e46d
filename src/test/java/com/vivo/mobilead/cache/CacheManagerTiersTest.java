/*
 * Saves generated data to the cache through the shared CacheManager singleton and checks that it
 * comes back intact. One case writes 20000 random bytes to the third cache and reads them back
 * byte for byte. The other writes PNG bytes to the main cache and decodes them to a Bitmap. Both
 * cases depend on the caches having been opened at app start, and both use loopback URLs only as
 * cache keys.
 */
package com.vivo.mobilead.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Random;

// The caches are opened by the app's start (PayApplication -> AppContextManager.init).
@RunWith(RobolectricTestRunner.class)
public class CacheManagerTiersTest {

    @Test
    public void entryLargerThanTheWriteBufferComesBackWhole() {
        // The fixed seed 7 makes the 20000 bytes the same on every run, so a failed comparison can
        // be repeated exactly.
        byte[] data = new byte[20000];
        new Random(7).nextBytes(data);
        String url = "http://127.0.0.1/big.bin";
        // Checking first that the URL is absent means the true result after saving shows that the
        // save created the entry.
        assertFalse(CacheManager.getInstance().isInThirdCache(url));
        assertTrue(CacheManager.getInstance().saveToThirdCache(url, new ByteArrayInputStream(data)));
        assertTrue(CacheManager.getInstance().isInThirdCache(url));
        // Comparing the whole array catches a truncated entry or a chunk that is lost or repeated
        // when the data spans several buffer fills.
        assertArrayEquals(data, CacheManager.getInstance().readThirdCache(url));
    }

    @Test
    public void cachedImageDecodesToBitmap() {
        // An 8×6 image gives a width and height that differ, so the check on width 8 would fail if
        // the decode swapped the dimensions.
        Bitmap source = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the bytes in the cache describe exactly the source bitmap.
        source.compress(Bitmap.CompressFormat.PNG, 100, png);
        String url = "http://127.0.0.1/img.png";
        assertTrue(CacheManager.getInstance().saveToMainCache(url, new ByteArrayInputStream(png.toByteArray())));
        Bitmap bitmap = CacheManager.getInstance().getBitmap(url);
        assertNotNull(bitmap);
        assertEquals(8, bitmap.getWidth());
    }
}
