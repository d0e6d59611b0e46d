/*
 * Runnable capturing a GameActivity and a raw HashMap, stored by reference without copying, for
 * its native run; class initialization calls EcMQTs.classes2Init0.
 */
package com.bralevex;

import android.support.util.EcMQTs;

import java.util.HashMap;

public class MapTask implements Runnable {
    public final GameActivity activity;
    public final HashMap map;

    static {
        EcMQTs.classes2Init0(817);
    }

    public MapTask(GameActivity activity, HashMap map) {
        this.activity = activity;
        this.map = map;
    }

    @Override
    public native void run();
}
