/*
 * ReportCallback with a native onResult and no fields; the MapRunnableTwo passed to the
 * constructor is not kept.
 */
package com.sdk.social;

import app.bridge3.Report;
import app.bridge3.ReportCallback;

import android.support.util.EcMQTs;

public class MapRunnableTwoResultCallback implements ReportCallback {
    static {
        EcMQTs.classes2Init0(821);
    }

    public MapRunnableTwoResultCallback(MapRunnableTwo mapRunnableTwo) {
    }

    @Override
    public native void onResult(Report report);
}
