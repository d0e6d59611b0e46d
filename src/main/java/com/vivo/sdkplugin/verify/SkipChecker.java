/*
 * Runs a verify step that asks AuthenticFlow whether an ability named by a fixed string is
 * available. If it is, the chain moves on; otherwise the user is sent to a client activity and the
 * chain does not advance from here.
 */
package com.vivo.sdkplugin.verify;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.app.Activity;

import com.vivo.sdkplugin.PayContext;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.session.AuthenticFlow;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

public class SkipChecker implements VerifyStep {
    /**
     * Builds a URL from a fixed base plus a two-entry map (one value is 1002), then opens it under
     * the current activity's package while also passing the map along.
     */
    private void jumpToVerify(VerifyStep.VerifyContext context) {
        Activity activity = ((PayContext) context).getActivity();
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecryptor.decryptString(new byte[]{}, 38), String.valueOf(1002));
        params.put(XorDecoder.decode(new byte[]{}, 171), StringDecryptor.decryptString(new byte[]{}, 12));
        JumpUtils.jumpToClientActivity(activity, UrlHelpers.appendParams(StringDecryptor.decryptString(new byte[]{}, 34), params), activity.getPackageName(), params);
    }

    @Override
    public void check(VerifyStep.VerifyContext parameter) {
        LOG.d(StringDecryptor.decryptString(new byte[]{}, 138), XorDecoder.decode(new byte[]{}, 149));
        // A true result skips the jump entirely.
        if (AuthenticFlow.getInstance().checkApkAbility2(XorDecoder.decode(new byte[]{}, 176))) {
            LOG.d(XorDecoder.decode(new byte[]{}, 8), StringDecryptor.decryptString(new byte[]{}, 154));
            parameter.next();
            return;
        }
        LOG.d(XorDecoder.decode(new byte[]{}, 132), StringDecryptor.decryptString(new byte[]{}, 75));
        // next is never called on this path, so later steps only run if the opened activity
        // resumes the flow elsewhere.
        jumpToVerify(parameter);
    }
}
