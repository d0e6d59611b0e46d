/*
 * Runnable holding a raw HashMap and a ReportCallback for its native run; the map is stored by
 * reference, so later changes by the caller are visible through it.
 */
package com.sdk.social;

import app.bridge3.ReportCallback;

import android.support.util.EcMQTs;

import java.util.HashMap;

public class MapCallbackRunnable implements Runnable {
    public final HashMap map;
    public final ReportCallback callback;

    static {
        EcMQTs.classes2Init0(853);
    }

    public MapCallbackRunnable(SocialSdk socialSdk, HashMap hashMap, ReportCallback reportCallback) {
        this.map = hashMap;
        this.callback = reportCallback;
    }

    @Override
    public native void run();
}
