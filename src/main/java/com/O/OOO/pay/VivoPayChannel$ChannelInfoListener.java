/*
 * Receives the vivo union SDK's channel-info read result for one VivoPayChannel; onReadResult gets
 * the channel string and runs natively with the stored channel.
 */
package com.O.OOO.pay;

import android.support.util.EcMQTs;

import com.vivo.unionsdk.open.ChannelInfoCallback;

public class VivoPayChannel$ChannelInfoListener implements ChannelInfoCallback {

    public final VivoPayChannel channel;

    static {
        EcMQTs.classes2Init0(887);
    }

    public VivoPayChannel$ChannelInfoListener(VivoPayChannel channel) {
        this.channel = channel;
    }

    @Override
    public native void onReadResult(String channelInfo);
}
