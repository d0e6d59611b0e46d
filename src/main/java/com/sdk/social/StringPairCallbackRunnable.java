/*
 * Runnable holding two strings, first and second, and a ReportCallback for its native run; all
 * three are final and public, and the SocialSdk constructor argument is not stored.
 */
package com.sdk.social;

import app.bridge3.ReportCallback;

import android.support.util.EcMQTs;

public class StringPairCallbackRunnable implements Runnable {
    public final String first;
    public final String second;
    public final ReportCallback callback;

    static {
        EcMQTs.classes2Init0(956);
    }

    public StringPairCallbackRunnable(SocialSdk socialSdk, String first, String second, ReportCallback reportCallback) {
        this.first = first;
        this.second = second;
        this.callback = reportCallback;
    }

    @Override
    public native void run();
}
