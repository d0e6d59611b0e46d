/*
 * Runnable keeping only an int id for its native run; the SocialSdk argument is not kept.
 */
package com.sdk.social;

import android.support.util.EcMQTs;

public class IdOnlyRunnable implements Runnable {
    public final int id;

    static {
        EcMQTs.classes2Init0(366);
    }

    public IdOnlyRunnable(SocialSdk socialSdk, int id) {
        this.id = id;
    }

    @Override
    public native void run();
}
