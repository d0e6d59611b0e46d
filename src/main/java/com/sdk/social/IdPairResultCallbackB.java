/*
 * Second ReportCallback bound to an IdPairRunnable; like IdPairResultCallbackA it stores the
 * runnable and leaves onResult to native code.
 */
package com.sdk.social;

import app.bridge3.Report;
import app.bridge3.ReportCallback;

import android.support.util.EcMQTs;

public class IdPairResultCallbackB implements ReportCallback {
    public final IdPairRunnable runnable;

    static {
        EcMQTs.classes2Init0(531);
    }

    public IdPairResultCallbackB(IdPairRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public native void onResult(Report report);
}
