/*
 * Runnable capturing a GameActivity, three ints and a String for its native run; since the three
 * ints share a type, swapped arguments compile silently, so callers must keep positions.
 */
package com.bralevex;

import android.support.util.EcMQTs;

public class IntsStringTaskB implements Runnable {
    public final GameActivity activity;
    public final int number;
    public final int number2;
    public final int number3;
    public final String text;

    static {
        EcMQTs.classes2Init0(691);
    }

    public IntsStringTaskB(GameActivity activity, int number, int number2, int number3, String text) {
        this.activity = activity;
        this.number = number;
        this.number2 = number2;
        this.number3 = number3;
        this.text = text;
    }

    @Override
    public native void run();
}
