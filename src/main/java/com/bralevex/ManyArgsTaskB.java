/*
 * Runnable capturing a GameActivity plus eight values for its native run; every field is final and
 * fixed once the constructor returns.
 */
package com.bralevex;

import android.support.util.EcMQTs;

public class ManyArgsTaskB implements Runnable {
    public final GameActivity activity;
    public final int number;
    public final int number2;
    public final String text;
    public final String text2;
    public final int number3;
    public final String text3;
    public final String text4;
    public final String text5;

    static {
        EcMQTs.classes2Init0(130);
    }

    /**
     * Parameter order is int, int, String, String, int, then three Strings; same-typed neighbours
     * can be swapped without a compile error, so positions must match.
     */
    public ManyArgsTaskB(GameActivity activity, int number, int number2, String text, String text2, int number3, String text3, String text4, String text5) {
        this.activity = activity;
        this.number = number;
        this.number2 = number2;
        this.text = text;
        this.text2 = text2;
        this.number3 = number3;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
    }

    @Override
    public native void run();
}
