/*
 * Runnable holding one GameActivity; its run is native, and EcMQTs.classes2Init0 runs once when
 * the class initializes.
 */
package com.bralevex;

import android.support.util.EcMQTs;

public class ActivityTaskD implements Runnable {
    public final GameActivity activity;

    static {
        EcMQTs.classes2Init0(362);
    }

    public ActivityTaskD(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void run();
}
