package com.pay.channel;

import android.support.util.EcMQTs;

import com.aacqXbTTPE.SEK.payment.OrderManager;
import com.aacqXbTTPE.SEK.payment.RequestParams;

/**
 * Order callback that keeps the PayChannel it was built with for its native O0ooOO.
 */
public class ConsumeCallback implements OrderManager.OrderCallback {

    public final PayChannel payChannel;

    public ConsumeCallback(PayChannel channel) {
        payChannel = channel;
    }

    @Override
    public native void O0ooOO(RequestParams param);

    static {
        EcMQTs.classes2Init0(215);
    }
}
