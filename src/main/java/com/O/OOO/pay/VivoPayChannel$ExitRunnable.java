/*
 * Top of the exit chain: a Runnable holding a VivoPayChannel, which ExitTask and then ExitCallback
 * reach through their fields.
 */
package com.O.OOO.pay;

import android.support.util.EcMQTs;

public class VivoPayChannel$ExitRunnable implements Runnable {

    public final VivoPayChannel channel;

    static {
        EcMQTs.classes2Init0(527);
    }

    public VivoPayChannel$ExitRunnable(VivoPayChannel channel) {
        this.channel = channel;
    }

    @Override
    public native void run();
}
