/*
 * Handles call names the factory does not recognise by logging an error that ends with the call
 * name; the call's callback is never invoked.
 */
package com.vivo.unionsdk.call.handler;

import app.crypto.XorDecoder;

import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.utils.LOG;

public class UnsupportedCallHandler implements CallHandler {

    @Override
    public void handle(ISdkClient sdkClient, SdkCall call) {
        final String msg = (XorDecoder.decode(new byte[]{}, 174) + call.getCall());
        LOG.e(XorDecoder.decode(new byte[]{}, 84), msg);
    }
}
