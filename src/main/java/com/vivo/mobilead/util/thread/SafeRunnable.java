package com.vivo.mobilead.util.thread;

import com.vivo.mobilead.util.LogUtil;

/**
 * A Runnable whose failures are logged instead of ending the thread.
 */
public abstract class SafeRunnable implements Runnable {

    @Override
    public final void run() {
        try {
            safelyRun();
        } catch (Throwable e) {
            LogUtil.e("SafeRunnable", "task failed", e);
        }
    }

    public abstract void safelyRun();
}
