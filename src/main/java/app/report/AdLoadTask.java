/*
 * One event waiting to be reported: a fixed event id plus timestamp, status, value and parameters,
 * filled through setters that return this so calls chain.
 */
package app.report;

/** 一条待上报的事件：事件号、时间、状态与参数 */
public class AdLoadTask {

    public final int eventId;
    /**
     * Stays 0 until set; EventDispatcher.submit stamps the current time whenever it is not
     * positive.
     */
    public long timestamp;
    public int status;
    public int value;
    public AdCacheStore params;

    public AdLoadTask(int eventId) {
        this.eventId = eventId;
    }

    public AdLoadTask setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public AdLoadTask setStatus(int status) {
        this.status = status;
        return this;
    }

    public AdLoadTask setValue(int value) {
        this.value = value;
        return this;
    }

    public AdLoadTask setParams(AdCacheStore params) {
        this.params = params;
        return this;
    }

    @Override
    public String toString() {
        // params is appended through its own toString, or as "null" when none was set.
        return "event " + eventId + " status=" + status + " value=" + value + " time=" + timestamp + " " + params;
    }
}
