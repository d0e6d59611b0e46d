package com.pay.base;

import android.support.util.EcMQTs;

/**
 * Runnable bound to one order id for its native run.
 */
public class NotifyRunnable implements Runnable {

    public final String orderId;

    /**
     * The BasePay argument is not stored. Only the order id is kept.
     */
    public NotifyRunnable(BasePay basePay, String oid) {
        orderId = oid;
    }

    @Override
    public native void run();

    static {
        EcMQTs.classes2Init0(269);
    }
}
