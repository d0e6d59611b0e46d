/*
 * A Runnable holding one final VivoPayChannel; FinishTask reaches the channel through this object.
 */
package com.O.OOO.pay;

import android.support.util.EcMQTs;

public class VivoPayChannel$FinishRunnable implements Runnable {

    public final VivoPayChannel channel;

    static {
        EcMQTs.classes2Init0(294);
    }

    public VivoPayChannel$FinishRunnable(VivoPayChannel channel) {
        this.channel = channel;
    }

    @Override
    public native void run();
}
