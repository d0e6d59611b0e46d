/*
 * Runnable storing two int ids, first and second, for its native run; the SocialSdk constructor
 * argument is not stored.
 */
package com.sdk.social;

import android.support.util.EcMQTs;

public class IdPairRunnable implements Runnable {
    public final int first;
    public final int second;

    static {
        EcMQTs.classes2Init0(188);
    }

    public IdPairRunnable(SocialSdk socialSdk, int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public native void run();
}
