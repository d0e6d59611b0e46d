package com.vivo.mobilead.antifraud.task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Runs the anti-fraud module's tasks: a task due now and marked sync runs on the caller's
 * thread, others on the module's thread after their delay. flush drops the tasks that still
 * wait (the id has come in).
 */
public class TaskScheduler {

    private static final TaskScheduler SCHEDULER = new TaskScheduler();

    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "vivo-antifraud-task");
        thread.setDaemon(true);
        return thread;
    });
    private final List<ScheduledFuture<?>> waiting = new ArrayList<>();

    public static TaskScheduler getScheduler() {
        return SCHEDULER;
    }

    public synchronized void schedule(Runnable task, int type, long delayMillis, boolean sync) {
        if (sync && delayMillis <= 0) {
            task.run();
            return;
        }
        waiting.add(executor.schedule(task, Math.max(delayMillis, 0), TimeUnit.MILLISECONDS));
    }

    public static void flush() {
        synchronized (SCHEDULER) {
            for (ScheduledFuture<?> future : SCHEDULER.waiting) {
                future.cancel(false);
            }
            SCHEDULER.waiting.clear();
        }
    }
}
