/*
 * Runnable keeping a single int id for its native run; the SocialSdk argument is discarded.
 */
package com.sdk.social;

import android.support.util.EcMQTs;

public class IdRunnable implements Runnable {
    public final int id;

    static {
        EcMQTs.classes2Init0(774);
    }

    public IdRunnable(SocialSdk socialSdk, int id) {
        this.id = id;
    }

    @Override
    public native void run();
}
