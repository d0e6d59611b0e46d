/*
 * Runnable capturing a GameActivity, a String, an int and a second String for its native run; the
 * two Strings can be swapped with no compile error, so positions matter.
 */
package com.bralevex;

import android.support.util.EcMQTs;

public class StringIntStringTask implements Runnable {
    public final GameActivity activity;
    public final String text;
    public final int number;
    public final String text2;

    static {
        EcMQTs.classes2Init0(181);
    }

    public StringIntStringTask(GameActivity activity, String text, int number, String text2) {
        this.activity = activity;
        this.text = text;
        this.number = number;
        this.text2 = text2;
    }

    @Override
    public native void run();
}
