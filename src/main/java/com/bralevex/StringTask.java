/*
 * Runnable capturing a GameActivity and one String for its native run; EcMQTs.classes2Init0 runs
 * first at class initialization.
 */
package com.bralevex;

import android.support.util.EcMQTs;

public class StringTask implements Runnable {
    public final GameActivity activity;
    public final String text;

    static {
        EcMQTs.classes2Init0(25);
    }

    public StringTask(GameActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public native void run();
}
