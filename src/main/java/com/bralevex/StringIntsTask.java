/*
 * Runnable capturing a GameActivity, a String and four ints for its native run. The four ints
 * share one type, so a call with them reordered still compiles; only position distinguishes them.
 */
package com.bralevex;

import android.support.util.EcMQTs;

public class StringIntsTask implements Runnable {
    public final GameActivity activity;
    public final String text;
    public final int number;
    public final int number2;
    public final int number3;
    public final int number4;

    static {
        EcMQTs.classes2Init0(189);
    }

    public StringIntsTask(GameActivity activity, String text, int number, int number2, int number3, int number4) {
        this.activity = activity;
        this.text = text;
        this.number = number;
        this.number2 = number2;
        this.number3 = number3;
        this.number4 = number4;
    }

    @Override
    public native void run();
}
