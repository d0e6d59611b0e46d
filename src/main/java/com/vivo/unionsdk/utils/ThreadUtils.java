/*
 * Gives the SDK two places to run code: the main thread, through one Handler on the main looper
 * made on first use, and an unbounded cached pool whose threads get numbered names. runOnUiThread
 * runs the work at once when already on the main thread, so its caller may see it done before the
 * call returns.
 */
package com.vivo.unionsdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** The UI thread's handler and one pool of worker threads. */
public class ThreadUtils {
    public static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable runnable) {
            // The counter starts at 1 and grows with each new thread, giving vivounion-1,
            // vivounion-2; reused threads keep their name.
            return new Thread(runnable, "vivounion-" + count.incrementAndGet());
        }
    };
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(sThreadFactory);
    private static Handler uiHandler;

    private static synchronized Handler uiHandler() {
        if (uiHandler == null) {
            uiHandler = new Handler(Looper.getMainLooper());
        }
        return uiHandler;
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            uiHandler().post(runnable);
        }
    }

    /**
     * This always posts, even on the main thread, so removeFromUiThread can take the runnable back
     * before it runs.
     */
    public static void runOnUiThread(long delayMillis, Runnable runnable) {
        uiHandler().postDelayed(runnable, delayMillis);
    }

    public static void removeFromUiThread(Runnable runnable) {
        uiHandler().removeCallbacks(runnable);
    }

    public static void runOnWorkerThread(Runnable runnable) {
        WORKERS.execute(runnable);
    }
}
