/*
 * Tests ConfigCache.refresh against the last fetch time stored in ChannelStorage. Each test sets
 * that time, calls refresh for "product" with a counter as the listener, and idles the main
 * looper; in both cases the listener fires once straight away. A fetch one second old is within
 * the time to live, so the stored time is left as it was. A fetch a day old is stale: the cached
 * config is still served, an update is attempted, and because that update fails the stored time
 * stays unchanged.
 */
package com.vivo.unionsdk.config2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.vivo.unionsdk.ChannelStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ConfigCacheTest {

    @Test
    public void configFetchedWithinItsTimeToLiveIsUsedWithoutAsking() {
        Context context = RuntimeEnvironment.getApplication();
        ConfigCache.getInstance().init(context);
        // One second old, well within the time to live.
        long fetchedAt = System.currentTimeMillis() - 1000;
        ChannelStorage.getInstance(context).setLastUpdateTime(fetchedAt);
        final AtomicInteger updates = new AtomicInteger();

        ConfigCache.getInstance().refresh("product", updates::incrementAndGet);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, updates.get());
        assertEquals(fetchedAt, ChannelStorage.getInstance(context).getLastUpdateTime());
    }

    @Test
    public void staleConfigIsServedAtOnceAndStaysDatedWhenTheUpdateFails() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConfigCache.getInstance().init(context);
        // 24 × 3600 × 1000 = 86,400,000 ms, a fetch exactly one day old.
        long fetchedAt = System.currentTimeMillis() - 24L * 3600 * 1000;
        ChannelStorage.getInstance(context).setLastUpdateTime(fetchedAt);
        final AtomicInteger updates = new AtomicInteger();

        ConfigCache.getInstance().refresh("product", updates::incrementAndGet);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, updates.get());

        // The update request fails here (no config server): the cache keeps its old date.
        for (int i = 0; i < 50 && updates.get() < 1; i++) {
            Thread.sleep(20);
        }
        // Gives the background update time to fail before the stored time is read back.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(fetchedAt, ChannelStorage.getInstance(context).getLastUpdateTime());
    }
}
