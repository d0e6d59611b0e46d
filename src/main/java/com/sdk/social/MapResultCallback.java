/*
 * ReportCallback whose only behaviour is its native onResult; the MapRunnable given to the
 * constructor is not kept in any field.
 */
package com.sdk.social;

import app.bridge3.Report;
import app.bridge3.ReportCallback;

import android.support.util.EcMQTs;

public class MapResultCallback implements ReportCallback {
    static {
        EcMQTs.classes2Init0(865);
    }

    public MapResultCallback(MapRunnable mapRunnable) {
    }

    @Override
    public native void onResult(Report report);
}
