/*
 * Same shape as IdCallbackRunnable: it stores an int id and a ReportCallback, drops the SocialSdk
 * argument and leaves run to native code.
 */
package com.sdk.social;

import app.bridge3.ReportCallback;

import android.support.util.EcMQTs;

public class IdCallbackTask implements Runnable {
    public final int id;
    public final ReportCallback callback;

    static {
        EcMQTs.classes2Init0(205);
    }

    public IdCallbackTask(SocialSdk socialSdk, int id, ReportCallback reportCallback) {
        this.id = id;
        this.callback = reportCallback;
    }

    @Override
    public native void run();
}
