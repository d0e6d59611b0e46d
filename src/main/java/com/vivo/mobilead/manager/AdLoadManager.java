/*
 * Submits ad-load tasks to TaskExecutor and remembers each running one with its future, keyed by
 * the caller's Callable. cancelAll cancels them and keeps the ones actually cancelled, and reload
 * submits those again through load.
 */
package com.vivo.mobilead.manager;

import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.TaskExecutor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * Runs the SDK's ad loads. Loads that are cancelled (the connection changed) run again on reload.
 */
public class AdLoadManager {

    private static final AdLoadManager INSTANCE = new AdLoadManager();

    private final Map<Callable<?>, Future<?>> running = new LinkedHashMap<>();
    private final List<Callable<?>> cancelled = new ArrayList<>();

    public static AdLoadManager getInstance() {
        return INSTANCE;
    }

    public synchronized <T> Future<T> load(final Callable<T> task) {
        Future<T> future = TaskExecutor.submit(new Callable<T>() {
            @Override
            public T call() throws Exception {
                // The finally removes the task from running whether it returns or throws.
                try {
                    return task.call();
                } finally {
                    finished(task);
                }
            }
        });
        running.put(task, future);
        return future;
    }

    private synchronized void finished(Callable<?> task) {
        running.remove(task);
    }

    public synchronized void cancelAll() {
        for (Map.Entry<Callable<?>, Future<?>> entry : running.entrySet()) {
            // cancel returns false for a task that already ended, so only tasks that were
            // interrupted or not yet started are kept for reload.
            if (entry.getValue().cancel(true)) {
                cancelled.add(entry.getKey());
            }
        }
        running.clear();
    }

    public synchronized void reload() {
        // The list is copied and cleared before resubmitting, so each cancelled task runs again
        // exactly once.
        List<Callable<?>> again = new ArrayList<>(cancelled);
        cancelled.clear();
        for (Callable<?> task : again) {
            load(task);
        }
    }

    public void reportException(Throwable e, boolean encrypting, String reqId, String positionId, String token) {
        LogUtil.e("AdLoadManager", "request " + reqId + " of " + positionId + " failed, encrypting " + encrypting, e);
    }
}
