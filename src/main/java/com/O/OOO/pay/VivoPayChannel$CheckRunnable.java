/*
 * A Runnable that holds one final VivoPayChannel, set at construction, for its native run body to
 * use.
 */
package com.O.OOO.pay;

import android.support.util.EcMQTs;

public class VivoPayChannel$CheckRunnable implements Runnable {

    public final VivoPayChannel channel;

    static {
        EcMQTs.classes2Init0(255);
    }

    public VivoPayChannel$CheckRunnable(VivoPayChannel channel) {
        this.channel = channel;
    }

    @Override
    public native void run();
}
