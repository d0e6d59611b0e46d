/*
 * Runnable capturing a GameActivity and one int for its native run; class initialization calls
 * EcMQTs.classes2Init0 first.
 */
package com.bralevex;

import android.support.util.EcMQTs;

public class IntTask implements Runnable {
    public final GameActivity activity;
    public final int number;

    static {
        EcMQTs.classes2Init0(263);
    }

    public IntTask(GameActivity activity, int number) {
        this.activity = activity;
        this.number = number;
    }

    @Override
    public native void run();
}
