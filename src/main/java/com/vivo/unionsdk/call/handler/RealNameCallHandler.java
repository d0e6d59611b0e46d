/*
 * Serves a real-name query by asking the SDK client for real-name info, with the call's context
 * cast to an Activity. It then turns the client's callback into a string map and passes that map
 * to the call's own callback.
 */
package com.vivo.unionsdk.call.handler;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;

import java.util.HashMap;
import java.util.Map;

public class RealNameCallHandler implements CallHandler {

    @Override
    public void handle(ISdkClient sdkClient, SdkCall call) {
        sdkClient.getRealNameInfo((Activity) call.getContext(), new VivoRealNameInfoCallback() {

            @Override
            public void onGetRealNameInfoSucc(boolean isRealname, int age) {
                final Map<String, String> results = new HashMap<>();
                // On success the map holds three string entries: a flag set to true, the real-name
                // boolean and the age.
                results.put(XorDecoder.decode(new byte[]{}, 220), String.valueOf(true));
                results.put(StringDecryptor.decryptString(new byte[]{}, 63), String.valueOf(isRealname));
                results.put(XorDecoder.decode(new byte[]{}, 217), String.valueOf(age));
                call.getCallback().onSdkResult(results);
            }

            @Override
            public void onGetRealNameInfoFailed() {
                final Map<String, String> results = new HashMap<>();
                // On failure the map holds a single entry set to true, and carries no real-name or
                // age values.
                results.put(XorDecoder.decode(new byte[]{}, 114), String.valueOf(true));
                call.getCallback().onSdkResult(results);
            }
        });
    }
}
