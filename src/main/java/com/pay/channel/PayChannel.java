package com.pay.channel;

import android.app.Activity;
import android.content.Context;
import android.support.util.EcMQTs;

import com.paysdk.core.payment.FeeItem;
import com.aacqXbTTPE.SEK.payment.RequestParams;
import com.pay.base.BasePay;

public class PayChannel extends BasePay {

    /**
     * A null initializer is not a compile-time constant, so readers load this field at run time
     * instead of inlining it.
     */
    public static final String FEE_FILE = null;
    /**
     * This int and PAY_CODE are compile-time constants. Other classes inline them, so any change
     * needs those classes recompiled.
     */
    public static final int PAY_ATTRIBUTE = 2;
    public static final int PAY_CODE = 13;
    /**
     * Public and mutable. No Java code in this class assigns it.
     */
    public FeeItem feeItem;

    /**
     * Forwards both arguments unchanged to the native oO0O0O.
     */
    public static void startPay(RequestParams param, int feeIndex) {
        oO0O0O(param, feeIndex);
    }

    @Override
    public native boolean init(Context context);

    @Override
    public native String getFeeInfoFileName();

    @Override
    public native void pay(Activity context, RequestParams param);

    public static native void oO0O0O(RequestParams param, int feeIndex);
    public final native boolean O0O0Oo(FeeItem feeEntry, RequestParams param);
    public final native boolean o0Oo0o0(FeeItem feeEntry, RequestParams param);
    public final native String OOOOOOO(RequestParams param, int feeIndex);

    @Override
    public native int getPayAttribute();

    @Override
    public native int getPayType();

    static {
        EcMQTs.classes2Init0(404);
    }
}
