/*
 * Queues report events for an uploader: the report helpers build an AdLoadTask, and submit stamps
 * any missing time, enqueues the task and logs it.
 */
package app.report;

import android.util.Log;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 事件上报：事件进入待发送队列，由上传方取走。
 */
public class EventDispatcher {

    /**
     * A concurrent queue, so tasks can be added and taken from different threads without locking.
     */
    public static final Queue<AdLoadTask> pending = new ConcurrentLinkedQueue<>();

    public static void submit(AdLoadTask task) {
        // A positive timestamp the caller set earlier with setTimestamp is kept as it is.
        if (task.timestamp <= 0) {
            task.setTimestamp(System.currentTimeMillis());
        }
        pending.add(task);
        Log.d("EventDispatcher", task.toString());
    }

    public static void report(int eventId, AdCacheStore store) {
        submit(new AdLoadTask(eventId).setParams(store));
    }

    public static void reportWithValue(int eventId, AdCacheStore store, int value) {
        submit(new AdLoadTask(eventId).setParams(store).setValue(value));
    }

    /** 两个计数分别记为状态与数值 */
    public static void reportCounts(int eventId, Object target, int first, int second, Object extra) {
        submit(new AdLoadTask(eventId).setStatus(first).setValue(second));
    }
}
