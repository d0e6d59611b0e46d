/*
 * Runnable capturing a GameActivity plus nine values for its native run; every field is final, so
 * each value is fixed once the constructor returns.
 */
package com.bralevex;

import android.support.util.EcMQTs;

public class ManyArgsTaskD implements Runnable {
    public final GameActivity activity;
    public final String text;
    public final int number;
    public final String text2;
    public final String text3;
    public final int number2;
    public final String text4;
    public final String text5;
    public final String text6;
    public final String text7;

    static {
        EcMQTs.classes2Init0(628);
    }

    /**
     * Parameter order is String, int, String, String, int, then four Strings; same-typed
     * neighbours can be swapped with no compile error, so callers must match positions exactly.
     */
    public ManyArgsTaskD(GameActivity activity, String text, int number, String text2, String text3, int number2, String text4, String text5, String text6, String text7) {
        this.activity = activity;
        this.text = text;
        this.number = number;
        this.text2 = text2;
        this.text3 = text3;
        this.number2 = number2;
        this.text4 = text4;
        this.text5 = text5;
        this.text6 = text6;
        this.text7 = text7;
    }

    @Override
    public native void run();
}
