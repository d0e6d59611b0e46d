/*
 * A single shared instance hands work to two daemon threads. Tasks beyond two wait in the fixed
 * pool's unbounded queue.
 */
package com.vivo.mobilead.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small pool that delivers results off the loading threads.
 */
public class ThreadPool {

    private static final ThreadPool INSTANCE = new ThreadPool();
    /**
     * Two threads cap how many deliveries run at once, whatever the number of queued tasks.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "vivo-ad-deliver");
        thread.setDaemon(true);
        return thread;
    });

    public static ThreadPool getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
