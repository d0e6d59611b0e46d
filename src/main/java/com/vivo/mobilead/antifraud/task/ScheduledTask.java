/*
 * A runnable that schedule hands to the shared TaskScheduler together with its type, delay and
 * sync flag. A sync task with no delay runs at once on the calling thread.
 */
package com.vivo.mobilead.antifraud.task;

/**
 * A task of the anti-fraud module that the TaskScheduler runs when scheduled.
 */
public abstract class ScheduledTask implements Runnable {

    private final boolean sync;
    private final int type;
    private final long delayMillis;

    public ScheduledTask(boolean sync, int type) {
        this(sync, type, false, 0L, false);
    }

    public ScheduledTask(boolean sync, int type, boolean delayed, long delayMillis, boolean repeat) {
        this.sync = sync;
        this.type = type;
        // The delay only applies when delayed is true; otherwise it is zero.
        this.delayMillis = delayed ? delayMillis : 0L;
    }

    public void schedule() {
        TaskScheduler.getScheduler().schedule(this, type, delayMillis, sync);
    }
}
