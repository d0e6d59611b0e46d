/*
 * A Runnable that keeps the FinishRunnable it was made from, so its native run can reach the
 * channel through finishRunnable.channel.
 */
package com.O.OOO.pay;

import android.support.util.EcMQTs;

public class VivoPayChannel$FinishRunnable$FinishTask implements Runnable {

    public final VivoPayChannel$FinishRunnable finishRunnable;

    static {
        EcMQTs.classes2Init0(871);
    }

    public VivoPayChannel$FinishRunnable$FinishTask(VivoPayChannel$FinishRunnable finishRunnable) {
        this.finishRunnable = finishRunnable;
    }

    @Override
    public native void run();
}
