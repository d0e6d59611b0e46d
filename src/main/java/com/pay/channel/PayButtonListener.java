package com.pay.channel;

import android.support.util.EcMQTs;
import android.view.View;

import com.aacqXbTTPE.SEK.payment.RequestParams;

/**
 * Click listener bound to one RequestParams for its native onClick.
 */
public class PayButtonListener implements View.OnClickListener {
    public final RequestParams params;

    @Override
    public native void onClick(View view);

    /**
     * The channel argument is ignored. Only param is kept.
     */
    public PayButtonListener(PayChannel payChannel, RequestParams param) {
        this.params = param;
    }

    static {
        EcMQTs.classes2Init0(695);
    }
}
