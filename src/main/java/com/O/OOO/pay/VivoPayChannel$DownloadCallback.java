/*
 * Listens for download events for one VivoPayChannel through DownloadListener2. O0ooOO gets an int
 * progress, OOOOOOO takes no arguments, and O0O0Oo gets a path, name and version.
 */
package com.O.OOO.pay;

import android.support.util.EcMQTs;

import app.callbacks.DownloadListener2;

public class VivoPayChannel$DownloadCallback implements DownloadListener2 {

    public final VivoPayChannel channel;

    static {
        EcMQTs.classes2Init0(218);
    }

    public VivoPayChannel$DownloadCallback(VivoPayChannel channel) {
        this.channel = channel;
    }

    @Override
    public native void O0ooOO(int progress);

    @Override
    public native void OOOOOOO();

    @Override
    public native void O0O0Oo(String path, String name, String version);
}
