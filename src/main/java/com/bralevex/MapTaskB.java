/*
 * Runnable capturing a GameActivity and a raw HashMap, kept by reference rather than copied, for
 * its native run; class initialization calls EcMQTs.classes2Init0.
 */
package com.bralevex;

import android.support.util.EcMQTs;

import java.util.HashMap;

public class MapTaskB implements Runnable {
    public final GameActivity activity;
    public final HashMap map;

    static {
        EcMQTs.classes2Init0(345);
    }

    public MapTaskB(GameActivity activity, HashMap map) {
        this.activity = activity;
        this.map = map;
    }

    @Override
    public native void run();
}
