/*
 * Runnable capturing a GameActivity and one String for its native run; class initialization calls
 * EcMQTs.classes2Init0 first.
 */
package com.bralevex;

import android.support.util.EcMQTs;

public class StringTaskF implements Runnable {
    public final GameActivity activity;
    public final String text;

    static {
        EcMQTs.classes2Init0(792);
    }

    public StringTaskF(GameActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public native void run();
}
