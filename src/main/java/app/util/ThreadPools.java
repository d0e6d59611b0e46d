/*
 * Creates shared executors once at class load: a cached pool that is also published as
 * defaultPool, two separate single-thread executors, and a single-thread scheduler that is also
 * published as scheduledPoolAlias. Each pool names its threads with a decoded string.
 */
package app.util;

import app.crypto.StringDecryptor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * 线程池类，提供不同类型的线程池供各类使用。
 */
public class ThreadPools {


    public static final ExecutorService cachedPool = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, StringDecryptor.decryptString(new byte[]{}, 15));
        }
    });

    /**
     * The same object as cachedPool, so work and shutdown on either one affect both.
     */
    public static final ExecutorService defaultPool = cachedPool;

    public static final ExecutorService singlePool = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, StringDecryptor.decryptString(new byte[]{}, 101));
        }
    });

    /**
     * Uses a separate thread from singlePool, so its tasks run in order but never wait behind
     * singlePool's queue.
     */
    public static final ExecutorService loadPool = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, StringDecryptor.decryptString(new byte[]{}, 104));
        }
    });

    // 使用单线程
    public static final ScheduledExecutorService scheduledPool = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, StringDecryptor.decryptString(new byte[]{}, 150));
        }
    });

    /**
     * An alias of scheduledPool, so scheduled tasks on either one share its single thread.
     */
    public static final ScheduledExecutorService scheduledPoolAlias = scheduledPool;
}
