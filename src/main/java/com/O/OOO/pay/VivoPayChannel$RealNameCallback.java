/*
 * Receives the vivo SDK real-name lookup for one VivoPayChannel. On success it gets whether the
 * user is real-name verified and an int age range, and on failure it gets no data; both handlers
 * are native.
 */
package com.O.OOO.pay;

import android.support.util.EcMQTs;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;

public class VivoPayChannel$RealNameCallback implements VivoRealNameInfoCallback {

    public final VivoPayChannel channel;

    static {
        EcMQTs.classes2Init0(654);
    }

    public VivoPayChannel$RealNameCallback(VivoPayChannel channel) {
        this.channel = channel;
    }

    @Override
    public native void onGetRealNameInfoSucc(boolean isRealName, int ageRange);

    @Override
    public native void onGetRealNameInfoFailed();
}
