/*
 * Forwards each integer progress value from a ProgressListener into native code, with the owning
 * RewardVideoListener kept in host.
 */
package com.ads.bridge;

import app.events.ProgressListener;

import android.support.util.EcMQTs;

public class IntEventListener implements ProgressListener {
    public final RewardVideoListener host;

    static {
        EcMQTs.classes2Init0(903);
    }

    public IntEventListener(RewardVideoListener host) {
        this.host = host;
    }

    @Override
    public native void O0ooOO(int progress);
}
