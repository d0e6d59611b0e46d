/*
 * Runs work on one process-wide looper thread, created and started when the class is first loaded.
 * Tasks go through one shared Handler: callers can post with an optional delay, replace a pending
 * task by its message code, or cancel a posted Runnable. When the caller is already on that
 * thread, the task runs inline instead of being queued.
 */
package com.vivo.ic.dm.thread;

import app.crypto.XorDecoder;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public class ThreadHelper {

    private static HandlerThread THREAD = new PriorityHandlerThread(XorDecoder.decode(new byte[0], 128));

    static {
        // The thread must be started before HANDLER is built from getLooper, which waits until the
        // looper exists; static initializers run in textual order, so this block runs first.
        THREAD.start();
    }

    private static Handler HANDLER = new Handler(THREAD.getLooper());

    public interface Callback2 {

        void onResult(Object callback);
    }

    public static void replaceMessage(int what, Runnable runnable) {
        // Drops any still-pending message with this what, so the new runnable replaces it rather
        // than queueing beside it.
        HANDLER.removeMessages(what);
        Message message = Message.obtain(HANDLER, runnable);
        message.what = what;
        message.sendToTarget();
    }

    public static void postWithPriority(final Runnable runnable, final int priority) {
        postDelayedWithPriority(runnable, 0, priority);
    }

    public static void postDelayedWithPriority(final Runnable runnable,
            final long delayMillis, final int priority) {
        // setPriority changes the Java priority of the shared thread, so it also applies to every
        // task that runs after this one.
        THREAD.setPriority(priority);
        // Called from the looper thread itself, the runnable runs at once and delayMillis is
        // ignored.
        if (THREAD.getThreadId() == android.os.Process.myTid()) {
            runnable.run();
        } else {
            HANDLER.postDelayed(runnable, delayMillis);
        }
    }

    public static void cancel(final Runnable runnable) {
        HANDLER.removeCallbacks(runnable);
    }

    public static void postBackground(final Runnable runnable) {
        postDelayedWithPriority(runnable, 0, Thread.NORM_PRIORITY);
    }
}
