/*
 * Runs UrlOpenTask.call() with a missing URL and with a URL already stored in CacheManager's main
 * cache, recording each LoadListener callback as text. A null URL returns 1 and reports error
 * 402122. A cached URL returns 0 and reports success, with no network request.
 */
package com.vivo.mobilead.network;

import static org.junit.Assert.assertEquals;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.cache.CacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UrlOpenTaskPrefetchTest {

    /**
     * JUnit makes a new instance for each case, so this list starts empty and events.get(0) is
     * always the first callback of that case.
     */
    private final List<String> events = new ArrayList<>();

    private final LoadListener listener = new LoadListener() {
        @Override
        public void onSuccess() {
            events.add("success");
        }

        @Override
        public void onError(AdError error) {
            events.add("error " + error.getCode());
        }
    };

    @Test
    public void missingUrlIsError402122() throws Exception {
        // With a null URL, call() returns 1 and the listener's first event is error 402122.
        assertEquals(Integer.valueOf(1), new UrlOpenTask("t", null, listener).call());
        assertEquals("error 402122", events.get(0));
    }

    @Test
    public void cachedUrlSucceedsWithoutRequest() throws Exception {
        String url = "http://127.0.0.1:9/cached.mp4";
        // Saving first means the task finds the URL in the main cache; the loopback port 9 address
        // would fail if a request were actually made.
        CacheManager.getInstance().saveToMainCache(url, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        // A return of 0 together with a success event shows the cached entry alone satisfies the
        // task.
        assertEquals(Integer.valueOf(0), new UrlOpenTask("t", url, listener).call());
        assertEquals("success", events.get(0));
    }
}
