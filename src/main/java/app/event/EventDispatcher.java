/*
 * Turns an event number, an optional value and a level into an app.report task; target and params
 * are ignored, and a null value leaves the task's value unset.
 */
package app.event;

import app.report.AdLoadTask;

/** 按事件号上报，交给 app.report 的上报队列 */
public class EventDispatcher {

    public static void dispatch(int eventId, Object target, Integer value, int level, Object params) {
        AdLoadTask task = new AdLoadTask(eventId).setStatus(level);
        if (value != null) {
            task.setValue(value);
        }
        app.report.EventDispatcher.submit(task);
    }
}
