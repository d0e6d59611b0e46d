/*
 * Adapts a GameActivity to Callback2, whose no-argument onComplete is native; class initialization
 * first calls EcMQTs.classes2Init0.
 */
package com.bralevex;

import android.support.util.EcMQTs;

import com.aacqXbTTPE.runtime.Callback2;

public class CallbackE implements Callback2 {
    public final GameActivity activity;

    static {
        EcMQTs.classes2Init0(861);
    }

    public CallbackE(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void onComplete();
}
