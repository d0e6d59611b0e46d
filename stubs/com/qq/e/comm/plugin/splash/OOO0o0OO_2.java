package com.qq.e.comm.plugin.splash;

import android.os.SystemClock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the GDT ad SDK's preload rate check (the SDK is not part of this project): a
 * position may preload again only when the interval has passed since its last allowed call.
 */
public class OOO0o0OO_2 {

    public static final long MIN_INTERVAL_MS = 3000;

    private static final Map<String, Long> LAST_CALLS = new ConcurrentHashMap<>();

    /** true when posId may preload now; the call is then recorded */
    public static synchronized boolean O0ooOO(String posId) {
        String key = posId == null ? "" : posId;
        long now = SystemClock.elapsedRealtime();
        Long last = LAST_CALLS.get(key);
        if (last != null && now - last < MIN_INTERVAL_MS) {
            return false;
        }
        LAST_CALLS.put(key, now);
        return true;
    }
}
