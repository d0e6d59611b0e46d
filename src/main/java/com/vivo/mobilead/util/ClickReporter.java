package com.vivo.mobilead.util;

import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;

/**
 * Counts the ad requests of each kind and the clicks on ad views; the sequence number goes into
 * every request and every reported click.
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

    /** Gives the click the next sequence number and its time. */
    public static synchronized void report(View view, AdClickInfo info) {
        if (info == null) {
            return;
        }
        info.sequence = ++sequence;
        info.reportTime = currentTimeMillis();
    }
}
