/*
 * Runnable holding one GameActivity; run is native, and class initialization calls
 * EcMQTs.classes2Init0 once first.
 */
package com.bralevex;

import android.support.util.EcMQTs;

public class ActivityTaskI implements Runnable {
    public final GameActivity activity;

    static {
        EcMQTs.classes2Init0(239);
    }

    public ActivityTaskI(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void run();
}
