package com.pay.channel;

import android.support.util.EcMQTs;
import android.view.View;

import com.aacqXbTTPE.SEK.payment.RequestParams;

/**
 * Click listener bound to one RequestParams for its native onClick.
 */
public class CancelClickListener implements View.OnClickListener {
    public final RequestParams params;

    /**
     * The channel argument is ignored. Only reqParams is kept.
     */
    public CancelClickListener(PayChannel channel, RequestParams reqParams) {
        this.params = reqParams;
    }

    @Override
    public native void onClick(View view);

    static {
        EcMQTs.classes2Init0(816);
    }
}
