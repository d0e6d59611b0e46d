/*
 * Runnable capturing a GameActivity, a String and three ints for its native run; the ints share a
 * type, so reordered arguments compile silently and positions must be kept.
 */
package com.bralevex;

import android.support.util.EcMQTs;

public class StringIntsTaskD implements Runnable {
    public final GameActivity activity;
    public final String text;
    public final int number;
    public final int number2;
    public final int number3;

    static {
        EcMQTs.classes2Init0(962);
    }

    public StringIntsTaskD(GameActivity activity, String text, int number, int number2, int number3) {
        this.activity = activity;
        this.text = text;
        this.number = number;
        this.number2 = number2;
        this.number3 = number3;
    }

    @Override
    public native void run();
}
