/*
 * Runs one step of a verify chain: it checks that a PayContext holds an app key, activity,
 * callback, open id, access token and signature. If all are present it calls next to continue;
 * otherwise it logs the first missing item and reports failure code 100 to AuthenticFlow without
 * advancing.
 */
package com.vivo.sdkplugin.verify;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.text.TextUtils;

import com.vivo.sdkplugin.PayContext;
import com.vivo.unionsdk.session.AuthenticFlow;
import com.vivo.unionsdk.utils.LOG;

public class ParamChecker implements VerifyStep {
    @Override
    public void check(VerifyStep.VerifyContext parameter) {
        LOG.d(StringDecryptor.decryptString(new byte[]{}, 125), XorDecoder.decode(new byte[]{}, 186));
        // The cast requires the chain context to be a PayContext; any other type throws
        // ClassCastException.
        PayContext context = (PayContext) parameter;
        String errMsg = "";
        // The checks stop at the first missing field, so only one message is reported.
        if (TextUtils.isEmpty(context.getAppKey())) {
            errMsg = XorDecoder.decode(new byte[]{}, 4);
        } else if (context.getActivity() == null) {
            errMsg = StringDecryptor.decryptString(new byte[]{}, 96);
        } else if (context.getCallback() == null) {
            errMsg = XorDecoder.decode(new byte[]{}, 198);
        } else if (TextUtils.isEmpty(context.getOpenId())) {
            errMsg = XorDecoder.decode(new byte[]{}, 77);
        } else if (TextUtils.isEmpty(context.getAccessToken())) {
            errMsg = StringDecryptor.decryptString(new byte[]{}, 140);
        } else if (TextUtils.isEmpty(context.getSignature())) {
            errMsg = XorDecoder.decode(new byte[]{}, 85);
        }
        if (TextUtils.isEmpty(errMsg)) {
            LOG.i(StringDecryptor.decryptString(new byte[]{}, 254), StringDecryptor.decryptString(new byte[]{}, 67));
            parameter.next();
            return;
        }
        String msg = StringDecryptor.decryptString(new byte[]{}, 110) + errMsg;
        LOG.i(XorDecoder.decode(new byte[]{}, 47), msg);
        // Because next is not called on this path, later steps are skipped.
        AuthenticFlow.getInstance().onVerifyFailed(100);
    }
}
