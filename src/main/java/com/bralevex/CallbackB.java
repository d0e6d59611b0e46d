/*
 * Adapts a GameActivity to ResultCallback; the native onResult gets a success flag and a message,
 * after class initialization has called EcMQTs.classes2Init0.
 */
package com.bralevex;

import android.support.util.EcMQTs;

import com.aacqXbTTPE.runtime.ResultCallback;

public class CallbackB implements ResultCallback {
    public final GameActivity activity;

    static {
        EcMQTs.classes2Init0(788);
    }

    public CallbackB(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void onResult(boolean success, String message);
}
