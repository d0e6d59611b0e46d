/*
 * Adapts AdController callbacks to one VivoPayChannel: it keeps the channel passed at
 * construction, and O0ooOO runs in native code.
 */
package com.O.OOO.pay;

import android.support.util.EcMQTs;

import app.core.AdController;

public class VivoPayChannel$AdCallback implements AdController.Callback {

    public final VivoPayChannel channel;

    static {
        EcMQTs.classes2Init0(637);
    }

    public VivoPayChannel$AdCallback(VivoPayChannel channel) {
        this.channel = channel;
    }

    @Override
    public native void O0ooOO();
}
