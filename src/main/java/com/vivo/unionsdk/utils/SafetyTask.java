package com.vivo.unionsdk.utils;

/** A Runnable whose failure is logged instead of killing the thread it runs on. */
public abstract class SafetyTask implements Runnable {
    @Override
    public final void run() {
        try {
            doTask();
        } catch (Throwable t) {
            LOG.e("SafetyTask", "task failed", t);
        }
    }

    public abstract void doTask();
}
