/*
 * A Runnable that keeps a LaunchActivity reference for its native run method; initialization first
 * calls EcMQTs.classes2Init0 with 726.
 */
package com.zenmeno;

import android.support.util.EcMQTs;

public class LaunchRunner implements Runnable {
    static {
        EcMQTs.classes2Init0(726);
    }

    /**
     * Set once by the constructor and never reassigned.
     */
    public final LaunchActivity activity;

    public LaunchRunner(LaunchActivity launchActivity) {
        this.activity = launchActivity;
    }

    @Override
    public native void run();
}
