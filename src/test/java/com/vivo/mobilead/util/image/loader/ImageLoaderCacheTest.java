/*
 * Tests ImageLoader's cache-first flow. Bytes saved in the third cache under a url are handed to
 * onSuccess, an uncached url is fetched and its failure reaches onError, and an empty url fails
 * with 40219. Callbacks arrive on other threads, so each test waits on a CountDownLatch with a
 * five-second limit. The last test uses the loader's task map and handler to check one case: a
 * load that joins a task for the same url, after that task has delivered but before its entry is
 * removed, still gets a callback.
 */
package com.vivo.mobilead.util.image.loader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;

import com.vivo.mobilead.cache.CacheManager;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderCacheTest {

    @Test
    public void cachedEntryIsDeliveredWithoutRequest() throws Exception {
        final byte[] data = {7, 8, 9, 10};
        final String url = "http://127.0.0.1:9/anim.gif";
        // The cache is seeded first; the load must then return exactly these four bytes.
        CacheManager.getInstance().saveToThirdCache(url, new ByteArrayInputStream(data));
        final AtomicReference<byte[]> delivered = new AtomicReference<>();
        final CountDownLatch done = new CountDownLatch(1);
        ImageLoader.getInstance().load(url, new ImageLoadCallback() {
            @Override
            public void onSuccess(String loadedUrl, byte[] bytes, File file) {
                delivered.set(bytes);
                done.countDown();
            }
        });
        // await returns false on timeout, which fails the test instead of letting it hang.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertArrayEquals(data, delivered.get());
    }

    @Test
    public void anUncachedEntryIsFetchedFromItsUrl() throws Exception {
        // nothing is cached for this url, so the loader requests it; the request's method is a
        // hidden string (here empty), so the fetch fails and its error is what the caller gets
        final AtomicReference<VivoAdError> error = new AtomicReference<>();
        final CountDownLatch done = new CountDownLatch(1);
        ImageLoader.getInstance().load("http://127.0.0.1:9/new.gif", new ImageLoadCallback() {
            @Override
            public void onSuccess(String loadedUrl, byte[] bytes, File file) {
                done.countDown();
            }

            @Override
            public void onError(VivoAdError e) {
                error.set(e);
                done.countDown();
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // The fetch error is expected to carry code 40214.
        assertEquals(40214, error.get().getErrorCode());
    }

    @Test
    public void emptyUrlIsError40219() throws Exception {
        final AtomicReference<VivoAdError> error = new AtomicReference<>();
        final CountDownLatch done = new CountDownLatch(1);
        // The empty url must end in onError with code 40219.
        ImageLoader.getInstance().load("", new ImageLoadCallback() {
            @Override
            public void onError(VivoAdError e) {
                error.set(e);
                done.countDown();
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(40219, error.get().getErrorCode());
    }

    @Test
    public void aLoadJoiningATaskThatHasJustDeliveredStillGetsAnAnswer() throws Exception {
        final String url = "http://127.0.0.1:9/late.gif";
        // the first load of the address has delivered its result; its entry goes next
        ImageLoadTask first = new ImageLoadTask.Builder(url).build();
        // A task that has already delivered an error stands for a load whose result is out but
        // whose map entry is still present.
        first.deliverError(new VivoAdError("", 40214));
        ImageLoader.getTasks().put(url, first);
        Handler handler = ImageLoader.getHandler(ImageLoader.getInstance());
        final CountDownLatch hold = new CountDownLatch(1);
        // Blocks the loader's handler thread, so the second load's work queues behind this
        // runnable and the stale entry cannot be removed yet.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    hold.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
            }
        });
        final CountDownLatch done = new CountDownLatch(1);
        ImageLoader.getInstance().load(url, new ImageLoadCallback() {
            @Override
            public void onError(VivoAdError e) {
                done.countDown();
            }
        });
        long end = System.currentTimeMillis() + 5000;
        // Waits up to five seconds until the queue is no longer idle, which means the second load
        // has posted its work behind the blocker.
        while (handler.getLooper().getQueue().isIdle() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        // This removal is queued after the load's work, so the entry is dropped only once the join
        // has been handled.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ImageLoader.getTasks().remove(url);
            }
        });
        // Releasing the blocker runs the queued work in order; onError must still count done down.
        hold.countDown();
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }
}
