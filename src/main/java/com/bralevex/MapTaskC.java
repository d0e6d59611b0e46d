/*
 * Runnable capturing a GameActivity and a raw HashMap, stored by reference without copying, for
 * its native run; class initialization calls EcMQTs.classes2Init0.
 */
package com.bralevex;

import android.support.util.EcMQTs;

import java.util.HashMap;

public class MapTaskC implements Runnable {
    public final GameActivity activity;
    public final HashMap map;

    static {
        EcMQTs.classes2Init0(1005);
    }

    public MapTaskC(GameActivity activity, HashMap map) {
        this.activity = activity;
        this.map = map;
    }

    @Override
    public native void run();
}
