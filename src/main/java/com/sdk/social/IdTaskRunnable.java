/*
 * Runnable storing one int id for its native run, with the SocialSdk constructor argument left
 * unstored.
 */
package com.sdk.social;

import android.support.util.EcMQTs;

public class IdTaskRunnable implements Runnable {
    public final int id;

    static {
        EcMQTs.classes2Init0(267);
    }

    public IdTaskRunnable(SocialSdk socialSdk, int id) {
        this.id = id;
    }

    @Override
    public native void run();
}
