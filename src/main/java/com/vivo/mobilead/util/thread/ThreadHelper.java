/*
 * The main-thread Handler exists from class load on. The worker Handler is created on first use
 * and is shared by every worker call.
 */
package com.vivo.mobilead.util.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Runs work on the main thread or on the SDK's worker thread.
 */
public class ThreadHelper {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Handler worker;

    /**
     * synchronized lets concurrent first calls create only one HandlerThread. That thread is never
     * quit, so it lasts as long as the process.
     */
    private static synchronized Handler worker() {
        if (worker == null) {
            HandlerThread thread = new HandlerThread("vivo-ad-worker");
            thread.setDaemon(true);
            thread.start();
            worker = new Handler(thread.getLooper());
        }
        return worker;
    }

    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable runs inline and finishes before this returns. From any
        // other thread it is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void runOnWorker(Runnable runnable) {
        worker().post(runnable);
    }

    public static void runOnWorkerDelayed(Runnable runnable, long delayMillis) {
        worker().postDelayed(runnable, delayMillis);
    }

    /**
     * Same as runOnWorker.
     */
    public static void execute(Runnable runnable) {
        worker().post(runnable);
    }

    /**
     * The delay runs on the main thread, unlike runOnWorkerDelayed.
     */
    public static void scheduleDelayed(Runnable runnable, int delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    /**
     * Both queues are cleared because the caller may not know where the runnable was posted. This
     * also starts the worker thread if none exists yet.
     */
    public static void removeCallbacks(Runnable runnable) {
        MAIN.removeCallbacks(runnable);
        worker().removeCallbacks(runnable);
    }
}
