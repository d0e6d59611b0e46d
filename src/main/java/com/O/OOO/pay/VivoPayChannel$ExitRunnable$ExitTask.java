/*
 * Middle link of the exit chain: a Runnable that keeps the ExitRunnable it was made from, so its
 * native run can reach exitRunnable.channel.
 */
package com.O.OOO.pay;

import android.support.util.EcMQTs;

public class VivoPayChannel$ExitRunnable$ExitTask implements Runnable {

    public final VivoPayChannel$ExitRunnable exitRunnable;

    static {
        EcMQTs.classes2Init0(33);
    }

    public VivoPayChannel$ExitRunnable$ExitTask(VivoPayChannel$ExitRunnable exitRunnable) {
        this.exitRunnable = exitRunnable;
    }

    @Override
    public native void run();
}
