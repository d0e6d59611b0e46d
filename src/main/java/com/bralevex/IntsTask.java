/*
 * Runnable capturing a GameActivity and two ints for its native run; number precedes number2 in
 * the constructor, and swapping them compiles without warning.
 */
package com.bralevex;

import android.support.util.EcMQTs;

public class IntsTask implements Runnable {
    public final GameActivity activity;
    public final int number;
    public final int number2;

    static {
        EcMQTs.classes2Init0(919);
    }

    public IntsTask(GameActivity activity, int number, int number2) {
        this.activity = activity;
        this.number = number;
        this.number2 = number2;
    }

    @Override
    public native void run();
}
