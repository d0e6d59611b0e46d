/*
 * Runnable capturing a GameActivity, a String and an int for its native run; class initialization
 * first calls EcMQTs.classes2Init0 once.
 */
package com.bralevex;

import android.support.util.EcMQTs;

public class StringIntTask implements Runnable {
    public final GameActivity activity;
    public final String text;
    public final int number;

    static {
        EcMQTs.classes2Init0(740);
    }

    public StringIntTask(GameActivity activity, String text, int number) {
        this.activity = activity;
        this.text = text;
        this.number = number;
    }

    @Override
    public native void run();
}
