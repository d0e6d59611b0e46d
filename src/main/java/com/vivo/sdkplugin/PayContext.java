package com.vivo.sdkplugin;

import android.app.Activity;

import com.vivo.sdkplugin.verify.ParamChecker;
import com.vivo.sdkplugin.verify.PayVerifier;
import com.vivo.sdkplugin.verify.SkipChecker;
import com.vivo.sdkplugin.verify.VerifyStep;
import com.vivo.unionsdk.open.AuthenticCallback;

/**
 * One pre-pay authentication: the game's account and the callback that hears the verdict. start()
 * runs the verify steps in turn (parameters, then whether the service app can skip the check, then
 * the order request to the service); when the last one passes, the callback hears verifyOk.
 */
public class PayContext implements VerifyStep.VerifyContext {
    private final AuthenticCallback callback;
    private final Activity activity;
    private final String appKey;
    private final String openId;
    private final String accessToken;
    private final String signature;
    private final VerifyStep[] steps = {new ParamChecker(), new SkipChecker(), new PayVerifier()};
    private int current = -1;

    private PayContext(AuthenticCallback callback, Activity activity, String appKey, String openId, String accessToken,
            String signature) {
        this.callback = callback;
        this.activity = activity;
        this.appKey = appKey;
        this.openId = openId;
        this.accessToken = accessToken;
        this.signature = signature;
    }

    public static PayContext create(AuthenticCallback callback, Activity activity, String appKey, String openId,
            String accessToken, String signature) {
        return new PayContext(callback, activity, appKey, openId, accessToken, signature);
    }

    public void start() {
        current = -1;
        next();
    }

    @Override
    public void next() {
        current++;
        if (current < steps.length) {
            steps[current].check(this);
        } else if (callback != null) {
            callback.verifyOk();
        }
    }

    public AuthenticCallback getCallback() {
        return callback;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getSignature() {
        return signature;
    }
}
