/*
 * Runnable storing startId and endId for its native run; the constructor keeps them exactly as
 * given, with no ordering check, and drops the SocialSdk argument.
 */
package com.sdk.social;

import android.support.util.EcMQTs;

public class IdRangeRunnable implements Runnable {
    public final int startId;
    public final int endId;

    static {
        EcMQTs.classes2Init0(791);
    }

    public IdRangeRunnable(SocialSdk socialSdk, int startId, int endId) {
        this.startId = startId;
        this.endId = endId;
    }

    @Override
    public native void run();
}
