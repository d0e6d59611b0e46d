/*
 * Same fields as MapCallbackRunnable: a raw HashMap kept by reference and a ReportCallback, with
 * run left native and the SocialSdk argument not stored.
 */
package com.sdk.social;

import app.bridge3.ReportCallback;

import android.support.util.EcMQTs;

import java.util.HashMap;

public class MapCallbackTask implements Runnable {
    public final HashMap map;
    public final ReportCallback callback;

    static {
        EcMQTs.classes2Init0(697);
    }

    public MapCallbackTask(SocialSdk socialSdk, HashMap hashMap, ReportCallback reportCallback) {
        this.map = hashMap;
        this.callback = reportCallback;
    }

    @Override
    public native void run();
}
