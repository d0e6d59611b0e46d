/*
 * execute and submit share one pool. Exceptions from execute reach the thread's uncaught handler,
 * while submit captures them in the returned Future.
 */
package com.vivo.mobilead.util;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The SDK's background pool for loads and requests.
 */
public class TaskExecutor {

    /**
     * A cached pool has no thread limit: it reuses idle threads and creates new ones when all are
     * busy. Daemon threads never keep the process alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "vivo-ad-task");
        thread.setDaemon(true);
        return thread;
    });

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    public static <T> Future<T> submit(Callable<T> callable) {
        return EXECUTOR.submit(callable);
    }
}
