/*
 * Maps an SdkCall to a handler by comparing the call name with one decoded string; every other
 * name gets UnsupportedCallHandler.
 */
package com.vivo.unionsdk.call.handler;

import app.crypto.XorDecoder;

import com.vivo.unionsdk.open.template.SdkCall;

public class CallHandlerFactory {

    public static CallHandler create(SdkCall call) {
        final String apiName = call.getCall();
        if (apiName.equals(XorDecoder.decode(new byte[]{}, 118))) {
            return new RealNameCallHandler();
        }
        return new UnsupportedCallHandler();
    }
}
