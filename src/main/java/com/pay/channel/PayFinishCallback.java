package com.pay.channel;

import android.support.util.EcMQTs;

import com.paysdk.core.payment.FeeItem;
import com.aacqXbTTPE.SEK.payment.RequestParams;
import com.pay.base.BasePay;

/**
 * Pay-finish listener tied to the one FeeItem given at construction.
 */
public class PayFinishCallback implements BasePay.PayFinishListener {
    public final FeeItem feeItem;

    @Override
    public native void O0ooOO(RequestParams reqParam);

    /**
     * The channel argument is not stored. Only feeEntry is kept.
     */
    public PayFinishCallback(PayChannel channel, FeeItem feeEntry) {
        this.feeItem = feeEntry;
    }

    static {
        EcMQTs.classes2Init0(686);
    }
}
