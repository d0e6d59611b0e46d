/*
 * Runnable capturing a GameActivity, two ints, a String, a long and a raw HashMap for its native
 * run.
 */
package com.bralevex;

import android.support.util.EcMQTs;

import java.util.HashMap;

public class MixedValueTask implements Runnable {
    public final GameActivity activity;
    public final int number;
    public final String text;
    public final long time;
    public final int number2;
    public final HashMap map;

    static {
        EcMQTs.classes2Init0(781);
    }

    /**
     * An int passed as time widens to long, and map is kept by reference, so edits the caller
     * makes before run executes remain visible to it.
     */
    public MixedValueTask(GameActivity activity, int number, String text, long time, int number2, HashMap map) {
        this.activity = activity;
        this.number = number;
        this.text = text;
        this.time = time;
        this.number2 = number2;
        this.map = map;
    }

    @Override
    public native void run();
}
