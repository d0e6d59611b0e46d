/*
 * Lets a caller request real-name info through the generic SdkCall channel. It issues a named call
 * with the activity as context, then translates the returned string map back into the success or
 * failure callback.
 */
package com.vivo.unionsdk.client2;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.open.template.SdkCallback;
import com.vivo.unionsdk.utils.Helpers;

import java.util.Map;

public class RealNameChecker {

    public static void checkRealName(final Activity context, final VivoRealNameInfoCallback callback) {
        SdkCall.newCall(XorDecoder.decode(new byte[]{}, 159))
                .withContext(context)
                .setCallback(new SdkCallback() {
                    @Override
                    public void onSdkResult(Map<String, String> results) {
                        // A missing or unparsable flag is read as false and reported as a failure;
                        // on success, a missing real-name value defaults to false and a missing
                        // age defaults to 0.
                        if (Helpers.stringToBoolean(results.get(StringDecryptor.decryptString(new byte[]{}, 255)), false)) {
                            boolean isRealName = Helpers.stringToBoolean(results.get(XorDecoder.decode(new byte[]{}, 145)), false);
                            int age = Helpers.stringToInt(results.get(XorDecoder.decode(new byte[]{}, 5)), 0);
                            callback.onGetRealNameInfoSucc(isRealName, age);
                        } else {
                            callback.onGetRealNameInfoFailed();
                        }
                    }
                })
                .call();
    }

}
