/*
 * Runnable capturing a GameActivity, an int and a raw HashMap for its native run; class
 * initialization first calls EcMQTs.classes2Init0.
 */
package com.bralevex;

import android.support.util.EcMQTs;

import java.util.HashMap;

public class IntMapTask implements Runnable {
    public final GameActivity activity;
    public final int number;
    public final HashMap map;

    static {
        EcMQTs.classes2Init0(262);
    }

    public IntMapTask(GameActivity activity, int number, HashMap map) {
        this.activity = activity;
        this.number = number;
        this.map = map;
    }

    @Override
    public native void run();
}
