/*
 * Runnable capturing a GameActivity, a String, two ints and another String for its native run;
 * neither the int pair nor the String pair is checked for order, so callers must keep positions.
 */
package com.bralevex;

import android.support.util.EcMQTs;

public class StringIntsStringTask implements Runnable {
    public final GameActivity activity;
    public final String text;
    public final int number;
    public final int number2;
    public final String text2;

    static {
        EcMQTs.classes2Init0(645);
    }

    public StringIntsStringTask(GameActivity activity, String text, int number, int number2, String text2) {
        this.activity = activity;
        this.text = text;
        this.number = number;
        this.number2 = number2;
        this.text2 = text2;
    }

    @Override
    public native void run();
}
