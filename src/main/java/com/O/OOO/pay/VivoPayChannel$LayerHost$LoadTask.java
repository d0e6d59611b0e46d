/*
 * A Runnable that pairs a LayerHost with a text string, both final and fixed at construction, for
 * its native run to use.
 */
package com.O.OOO.pay;

import android.support.util.EcMQTs;

public class VivoPayChannel$LayerHost$LoadTask implements Runnable {

    public final VivoPayChannel.LayerHost host;
    public final String text;

    static {
        EcMQTs.classes2Init0(849);
    }

    public VivoPayChannel$LayerHost$LoadTask(VivoPayChannel.LayerHost host, String text) {
        this.host = host;
        this.text = text;
    }

    @Override
    public native void run();
}
