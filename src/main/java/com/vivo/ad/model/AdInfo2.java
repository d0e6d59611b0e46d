/*
 * Holds an immutable snapshot of an ad's state, set once through the constructor and read back
 * through getters.
 */
package com.vivo.ad.model;

/**
 * The state of an ad at a tracking event, filled into the tracking URL's placeholders.
 */
public class AdInfo2 {

    private final boolean available;
    private final int sourceType;
    private final int status;
    private final int position;
    private final long timestamp;

    /**
     * Values are stored in argument order, with no checks or conversion, so callers must pass them
     * in this exact sequence.
     */
    public AdInfo2(boolean available, int sourceType, int status, int position, long timestamp) {
        this.available = available;
        this.sourceType = sourceType;
        this.status = status;
        this.position = position;
        this.timestamp = timestamp;
    }

    public boolean isAvailable() {
        return available;
    }

    public int getSourceType() {
        return sourceType;
    }

    public int getStatus() {
        return status;
    }

    public int getPosition() {
        return position;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
