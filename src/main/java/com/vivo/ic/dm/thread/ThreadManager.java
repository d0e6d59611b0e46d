/*
 * Process-wide singleton offering two ways to run work: a thread pool for independent tasks and
 * named looper threads for ordered ones. The pool starts threads on demand through a factory that
 * builds numbered PriorityThreads. getHandler creates a named thread on first use, backed by a
 * PriorityHandlerThread and a WatchdogHandler, and caches it by name. The watchdog later calls
 * removeHandler to quit an idle looper and drop it from the map, after which the next post with
 * that name creates a fresh thread.
 */
package com.vivo.ic.dm.thread;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.os.Handler;
import android.os.Message;

import com.vivo.ic.VLog;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadManager {

    public static final int PRIORITY_HIGH = 1;
    public static final int PRIORITY_LOW = 2;

    private static final int CORE_POOL_SIZE = 4;
    private static final int MAX_POOL_SIZE = Integer.MAX_VALUE;
    private static final int KEEP_ALIVE_SECONDS = 10;
    private static ThreadManager instance;
    private static final String TAG = StringDecryptor.decryptString(new byte[0], 26);

    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        // One counter shared by all pool threads, starting at 1, so successive threads get the
        // suffixes 1, 2, 3 and so on.
        private final AtomicInteger mThreadNumber = new AtomicInteger(
                1);

        @Override
        public Thread newThread(Runnable r) {
            return new PriorityThread(r,
                    XorDecoder.decode(new byte[0], 197) + mThreadNumber.getAndIncrement());
        }
    };

    private final ExecutorService executor;
    private final ConcurrentHashMap<String, WatchdogHandler> handlers = new ConcurrentHashMap<>();

    private ThreadManager() {
        // A SynchronousQueue holds no tasks: each task is handed to an idle thread or else a new
        // one is started, so the pool can grow without a cap; allowCoreThreadTimeOut lets even the
        // 4 core threads end after 10 idle seconds.
        SynchronousQueue<Runnable> sPoolWorkQueue = new SynchronousQueue<>();
        ThreadPoolExecutor executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
                KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, sPoolWorkQueue, THREAD_FACTORY);
        executor.allowCoreThreadTimeOut(true);
        this.executor = executor;
    }

    /**
     * synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized ThreadManager getInstance() {
        if (instance == null) {
            instance = new ThreadManager();
        }
        return instance;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    /**
     * synchronized together with removeHandler, so the check-then-create below can't interleave
     * with removal of the same name; two first posts for a new name end up sharing one thread.
     */
    private synchronized Handler getHandler(String name) {
        Handler handler = handlers.get(name);

        if (handler == null) {

            VLog.d(XorDecoder.decode(new byte[0], 49), StringDecryptor.decryptString(new byte[0], 199) + name);

            PriorityHandlerThread thread = new PriorityHandlerThread(name);
            // start must come before getLooper, which blocks until the new thread has prepared its
            // looper.
            thread.start();

            handler = new WatchdogHandler(name, thread.getLooper());
            handlers.put(name, (WatchdogHandler) handler);
        }
        return handler;
    }

    public synchronized void removeHandler(String name) {

        VLog.d(StringDecryptor.decryptString(new byte[0], 140), StringDecryptor.decryptString(new byte[0], 80) + name);
        Handler handler = handlers.remove(name);
        if (handler != null && handler.getLooper() != null) {
            // Looper.quit ends the loop without processing messages still in its queue.
            handler.getLooper().quit();
        }
    }

    public void post2(Runnable r, String threadName) {
        Handler handler = getHandler(threadName);
        // Every post variant here ends in WatchdogHandler.sendMessageAtTime, which records the
        // latest due time and cancels any pending idle timeout.
        handler.post(r);
    }

    public void postDelayed2(Runnable r, String threadName, long delay) {
        Handler handler = getHandler(threadName);
        handler.postDelayed(r, delay);
    }

    public void postWithWhat(Runnable r, String threadName, int what) {
        Handler handler = getHandler(threadName);
        // Removes any pending message with this what on the named thread, so the new runnable
        // replaces it; obtaining the Message with a callback makes the Handler run r when it is
        // dispatched.
        handler.removeMessages(what);
        Message msg = Message.obtain(handler, r);
        msg.what = what;
        msg.sendToTarget();
    }

    public void postDelayedWithWhat(Runnable r, String threadName, int what, long delay) {
        Handler handler = getHandler(threadName);
        handler.removeMessages(what);
        Message msg = Message.obtain(handler, r);
        msg.what = what;
        // The delay counts from now; the earlier message with the same what was already removed,
        // so only this one remains scheduled.
        handler.sendMessageDelayed(msg, delay);
    }

    public void execute(Runnable runnable) {
        // With no queue, each call either reuses an idle pool thread or starts a new one.
        executor.execute(runnable);
    }
}
