/*
 * Answers the vivo SDK exit callback with native onExitConfirm and onExitCancel handlers. It holds
 * the ExitTask that built it, which holds its ExitRunnable, which holds the VivoPayChannel, so
 * this chain leads back to the channel.
 */
package com.O.OOO.pay;

import android.support.util.EcMQTs;

import com.vivo.unionsdk.open.VivoExitCallback;

public class VivoPayChannel$ExitRunnable$ExitTask$ExitCallback implements VivoExitCallback {

    public final VivoPayChannel$ExitRunnable$ExitTask exitTask;

    static {
        EcMQTs.classes2Init0(649);
    }

    public VivoPayChannel$ExitRunnable$ExitTask$ExitCallback(VivoPayChannel$ExitRunnable$ExitTask exitTask) {
        this.exitTask = exitTask;
    }

    @Override
    public native void onExitConfirm();

    @Override
    public native void onExitCancel();
}
