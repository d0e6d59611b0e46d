package com.vivo.mobilead.util;

/**
 * Counts the ad requests of each kind; the sequence number goes into every request.
 */
public class ClickReporter {

    private static int sequence;
    private static int lastType;

    public static synchronized void record(int type) {
        lastType = type;
        sequence++;
    }

    public static synchronized int getSequence() {
        return sequence;
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
