/*
 * ReportCallback with a native onResult; the SocialSdk passed in is not kept, so the object holds
 * no state of its own.
 */
package com.sdk.social;

import app.bridge3.Report;
import app.bridge3.ReportCallback;

import android.support.util.EcMQTs;

public class ResultCallback implements ReportCallback {
    static {
        EcMQTs.classes2Init0(444);
    }

    public ResultCallback(SocialSdk socialSdk) {
    }

    @Override
    public native void onResult(Report report);
}
