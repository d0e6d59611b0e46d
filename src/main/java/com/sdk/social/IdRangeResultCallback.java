/*
 * ReportCallback holding the IdRangeRunnable it was built with, whose public startId and endId
 * stay readable from the native onResult.
 */
package com.sdk.social;

import app.bridge3.Report;
import app.bridge3.ReportCallback;

import android.support.util.EcMQTs;

public class IdRangeResultCallback implements ReportCallback {
    public final IdRangeRunnable runnable;

    static {
        EcMQTs.classes2Init0(196);
    }

    public IdRangeResultCallback(IdRangeRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public native void onResult(Report report);
}
