/*
 * ReportCallback with a native onResult and no fields of its own; the MapSimpleRunnable given to
 * the constructor is not stored.
 */
package com.sdk.social;

import app.bridge3.Report;
import app.bridge3.ReportCallback;

import android.support.util.EcMQTs;

public class MapSimpleResultCallback implements ReportCallback {
    static {
        EcMQTs.classes2Init0(690);
    }

    public MapSimpleResultCallback(MapSimpleRunnable mapSimpleRunnable) {
    }

    @Override
    public native void onResult(Report report);
}
