/*
 * Runnable capturing a GameActivity, an int and a String in final fields that its native run
 * reads; class initialization first calls EcMQTs.classes2Init0.
 */
package com.bralevex;

import android.support.util.EcMQTs;

public class IntStringTask implements Runnable {
    public final GameActivity activity;
    public final int number;
    public final String text;

    static {
        EcMQTs.classes2Init0(346);
    }

    public IntStringTask(GameActivity activity, int number, String text) {
        this.activity = activity;
        this.number = number;
        this.text = text;
    }

    @Override
    public native void run();
}
