package com.pay.base;

import android.support.util.EcMQTs;

import app.data2.DeviceProfile;
import app.data2.Settings2;

import app.callback2.ResultCallback;

/**
 * Result callback that keeps the NotifyRunnable it was given for its native O0ooOO.
 */
public class LaunchConsumeCallback implements ResultCallback {
    public final NotifyRunnable notifyRunnable;

    @Override
    public native void O0ooOO(Settings2 adConfig, DeviceProfile merchantInfo);

    public LaunchConsumeCallback(NotifyRunnable runnable) {
        notifyRunnable = runnable;
    }

    static {
        EcMQTs.classes2Init0(784);
    }
}
