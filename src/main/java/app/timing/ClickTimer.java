package app.timing;

/**
 * Times the span from an ad's show to its click: markStart sets the reference time, markEnd
 * notes the end.
 */
public class ClickTimer {

    private long referenceTime;
    private long endTime;

    public void markStart(long time) {
        referenceTime = time;
    }

    public void markEnd(long time) {
        endTime = time;
    }

    public long getReferenceTime() {
        return referenceTime;
    }
}
