/*
 * Exercises ImageCache with PNG files written to a temporary folder. The priority passed to
 * acquireBitmap or getBitmap decides how much work is done. Priority 0 loads nothing, 1 reads only
 * the size, 2 caches the file bytes on the worker thread, 3 decodes on the worker and invalidates
 * the host view, and 4 decodes at once in the caller. Entries are scaled by the given factor and
 * are recycled by refreshEntries. The oldest bitmap is evicted once maxCacheBytes is passed.
 */
package app.bitmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import ads.floating.AdController;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheBitmapJobTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    public ImageCache cache;
    public View host;

    @Before
    public void setUp() {
        cache = new ImageCache();
        host = new View(RuntimeEnvironment.getApplication());
        // setSource hands the cache the controller whose host view is invalidated after a worker
        // decode, as the priority-three test checks.
        cache.setSource(new AdController(host));
    }

    @After
    public void tearDown() {
        // Quits the cache's worker thread so it does not outlive the test.
        cache.thread.quit();
    }

    public String png(String name, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff336699);
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /**
     * Polls up to 500 times at 10 ms, about five seconds, because a priority-three decode finishes
     * on another thread.
     */
    public void waitFor(CacheEntry entry) throws InterruptedException {
        for (int i = 0; i < 500 && entry.getBitmap() == null; i++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void priorityFourDecodesInTheCallerAtItsScale() throws Exception {
        String path = png("a.png", 200, 100);
        BitmapHandle handle = cache.acquireBitmap(path, 0.5f, 4);
        Bitmap bitmap = handle.c();
        assertNotNull(bitmap);
        // A 200 x 100 image at scale 0.5 reports 100 x 50.
        assertEquals(100, handle.a());
        assertEquals(50, handle.b());
        // The same path and scale return the same handle, even at priority 0.
        assertSame(handle, cache.acquireBitmap(path, 0.5f, 0));
    }

    @Test
    public void priorityZeroLoadsNothingAndOneLearnsOnlyTheSize() throws Exception {
        String path = png("b.png", 200, 100);
        assertNull(cache.getBitmap(path, 1f, 0));
        assertFalse(cache.findEntry(path, 1f).isSizeKnown());
        BitmapHandle handle = cache.acquireBitmap(path, 1f, 1);
        // Priority 1 fills in the size, 200 x 100, but leaves the bitmap null.
        assertNull(handle.c());
        assertEquals(200, handle.a());
        assertEquals(100, handle.b());
    }

    @Test
    public void priorityTwoCachesTheFileBytesOnTheWorker() throws Exception {
        String path = png("c.png", 20, 10);
        assertNull(cache.getBitmap(path, 1f, 2));
        // The bytes are cached on the worker thread, so the test polls the map for up to about
        // five seconds.
        for (int i = 0; i < 500 && !cache.fileBytesCache.entries.containsKey(path); i++) {
            Thread.sleep(10);
        }
        assertTrue(cache.fileBytesCache.entries.containsKey(path));
        // Caching the bytes does not decode them, so the entry still has no bitmap.
        assertNull(cache.findEntry(path, 1f).getBitmap());
    }

    @Test
    public void priorityThreeDecodesOnTheWorkerAndTellsTheHost() throws Exception {
        String path = png("d.png", 40, 30);
        BitmapHandle handle = cache.acquireBitmap(path, 1f, 3);
        waitFor(cache.findEntry(path, 1f));
        // The invalidation flag is cleared before the main looper runs, so the check below sees
        // only the invalidation posted after the decode.
        shadowOf(host).clearWasInvalidated();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(handle.c());
        assertTrue(shadowOf(host).wasInvalidated());
    }

    @Test
    public void offScreenEntriesAreRecycledAndMadeAgain() {
        BitmapEntry entry = cache.createBitmapEntry(30, 20, Bitmap.Config.ARGB_8888);
        assertEquals(30, entry.a());
        assertEquals(20, entry.b());
        Bitmap first = entry.c();
        // refreshEntries recycles the bitmap of an entry that is not on screen and clears it;
        // createBitmap then makes a new one at the stored 30 x 20 size.
        cache.refreshEntries();
        assertTrue(first.isRecycled());
        assertNull(entry.c());
        entry.createBitmap();
        assertEquals(30, entry.c().getWidth());
    }

    @Test
    public void theOldestBitmapIsEvictedBeyondTheLimit() throws Exception {
        String first = png("e.png", 10, 10);
        String second = png("f.png", 10, 10);
        // A 10 x 10 ARGB_8888 bitmap takes 400 bytes, so a 500-byte limit holds only one, and
        // decoding the second evicts the first.
        cache.maxCacheBytes = 500;
        Bitmap evicted = cache.acquireBitmap(first, 1f, 4).c();
        assertNotNull(cache.acquireBitmap(second, 1f, 4).c());
        assertTrue(evicted.isRecycled());
        assertNull(cache.findEntry(first, 1f).getBitmap());
        assertNotNull(cache.findEntry(second, 1f).getBitmap());
    }
}
