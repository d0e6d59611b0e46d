package com.vivo.mobilead.util;

import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;

/**
 * Numbers the clicks on ad views: each reported click gets the next sequence number and its time.
 */
public class ClickReporter {
    private static long sequence;

    public static synchronized void report(View view, AdClickInfo info) {
        if (info == null) {
            return;
        }
        info.sequence = ++sequence;
        info.reportTime = System.currentTimeMillis();
    }

    public static synchronized long getSequence() {
        return sequence;
    }
}
