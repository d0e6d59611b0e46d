/*
 * ReportCallback bound to an IdTaskRunnable, kept in a final public field so the native onResult
 * can read that runnable's id.
 */
package com.sdk.social;

import app.bridge3.Report;
import app.bridge3.ReportCallback;

import android.support.util.EcMQTs;

public class IdTaskResultCallback implements ReportCallback {
    public final IdTaskRunnable runnable;

    static {
        EcMQTs.classes2Init0(220);
    }

    public IdTaskResultCallback(IdTaskRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public native void onResult(Report report);
}
