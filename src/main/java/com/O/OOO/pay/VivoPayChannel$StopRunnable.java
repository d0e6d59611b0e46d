/*
 * A Runnable that holds one final VivoPayChannel, set at construction, for its native run body to
 * use.
 */
package com.O.OOO.pay;

import android.support.util.EcMQTs;

public class VivoPayChannel$StopRunnable implements Runnable {

    public final VivoPayChannel channel;

    static {
        EcMQTs.classes2Init0(478);
    }

    public VivoPayChannel$StopRunnable(VivoPayChannel channel) {
        this.channel = channel;
    }

    @Override
    public native void run();
}
