package com.vivo.sdkplugin;

import android.app.Activity;

import com.vivo.unionsdk.open.AuthenticCallback;

/**
 * One pre-pay authentication: the game's account and the callback that hears the verdict.
 * The verify steps (verify.*) run on it; until they are joined it refuses (verifyFailed), so that no
 * payment passes unverified.
 */
public class PayContext {
    public static final int ERROR_NO_VERIFIER = 106;

    private final AuthenticCallback callback;
    private final Activity activity;
    private final String appKey;
    private final String openId;
    private final String accessToken;
    private final String signature;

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
        if (callback != null) {
            callback.verifyFailed(ERROR_NO_VERIFIER);
        }
    }
}
