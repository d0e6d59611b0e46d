/*
 * Runs a verify step that sends an OrderRequest carrying the PayContext's app key, open id, access
 * token and signature through SdkSettings.sendCommand, tagged with the activity's package name.
 * The outcome comes back through a ResultListener. A code of 0 advances the chain, -500 opens a
 * client activity built from a fixed URL and parameters, and any other code goes to the caller's
 * verifyFailed.
 */
package com.vivo.sdkplugin.verify;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.app.Activity;

import com.vivo.sdkplugin.PayContext;
import com.vivo.sdkplugin.callback.ResultListener;
import com.vivo.sdkplugin.request.OrderRequest;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.session.SdkSettings;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

public class PayVerifier implements VerifyStep {
    @Override
    public void check(VerifyStep.VerifyContext context) {
        LOG.d(XorDecoder.decode(new byte[]{}, 221), XorDecoder.decode(new byte[]{}, 150));
        PayContext payContext = (PayContext) context;
        // getActivity must be non-null here, which is what ParamChecker requires.
        String callingPackage = payContext.getActivity().getPackageName();
        OrderRequest orderRequest = new OrderRequest();
        HashMap<String, String> requestArgs = new HashMap<>();
        requestArgs.put(XorDecoder.decode(new byte[]{}, 242), payContext.getAppKey());
        requestArgs.put(StringDecryptor.decryptString(new byte[]{}, 1), payContext.getOpenId());
        requestArgs.put(XorDecoder.decode(new byte[]{}, 41), payContext.getAccessToken());
        requestArgs.put(XorDecoder.decode(new byte[]{}, 55), payContext.getSignature());
        orderRequest.setParams(requestArgs);
        SdkSettings.getInstance().sendCommand(orderRequest, new ResultListener() {
            @Override
            public void onResult(int resultCode) {
                if (resultCode == 0) {
                    payContext.next();
                } else if (resultCode == -500) {
                    Activity activity = payContext.getActivity();
                    HashMap<String, String> params = new HashMap<>();
                    params.put(StringDecryptor.decryptString(new byte[]{}, 57), String.valueOf(1002));
                    params.put(XorDecoder.decode(new byte[]{}, 252), StringDecryptor.decryptString(new byte[]{}, 218));
                    // The same params map is both appended to the URL and passed separately to the
                    // jump.
                    JumpUtils.jumpToClientActivity(activity, UrlHelpers.appendParams(StringDecryptor.decryptString(new byte[]{}, 184), params), activity.getPackageName(), params);
                } else {
                    // The raw result code is forwarded unchanged to the callback.
                    payContext.getCallback().verifyFailed(resultCode);
                }
            }
        }, callingPackage);
    }
}
