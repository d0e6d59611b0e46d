/*
 * ReportCallback that keeps the IdPairRunnable it was built with, so its native onResult can reach
 * that runnable's public first and second ids.
 */
package com.sdk.social;

import app.bridge3.Report;
import app.bridge3.ReportCallback;

import android.support.util.EcMQTs;

public class IdPairResultCallbackA implements ReportCallback {
    public final IdPairRunnable runnable;

    static {
        EcMQTs.classes2Init0(519);
    }

    public IdPairResultCallbackA(IdPairRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public native void onResult(Report report);
}
