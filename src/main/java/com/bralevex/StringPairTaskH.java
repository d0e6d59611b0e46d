/*
 * Runnable capturing a GameActivity and two Strings, first and second, for its native run; a
 * swapped pair still compiles, so argument order must match.
 */
package com.bralevex;

import android.support.util.EcMQTs;

public class StringPairTaskH implements Runnable {
    public final GameActivity activity;
    public final String first;
    public final String second;

    static {
        EcMQTs.classes2Init0(111);
    }

    public StringPairTaskH(GameActivity activity, String first, String second) {
        this.activity = activity;
        this.first = first;
        this.second = second;
    }

    @Override
    public native void run();
}
