/*
 * Runnable capturing a GameActivity, two ints and a String, in that constructor order, for its
 * native run; class initialization first calls EcMQTs.classes2Init0.
 */
package com.bralevex;

import android.support.util.EcMQTs;

public class IntsStringTask implements Runnable {
    public final GameActivity activity;
    public final int number;
    public final int number2;
    public final String text;

    static {
        EcMQTs.classes2Init0(891);
    }

    public IntsStringTask(GameActivity activity, int number, int number2, String text) {
        this.activity = activity;
        this.number = number;
        this.number2 = number2;
        this.text = text;
    }

    @Override
    public native void run();
}
