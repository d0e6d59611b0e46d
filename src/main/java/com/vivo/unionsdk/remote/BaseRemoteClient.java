package com.vivo.unionsdk.remote;

import android.content.Context;

/** The SDK's link to the vivo service app; it tells its ConnectCallback how the connection went (0: linked). */
public abstract class BaseRemoteClient {
    protected Context context;
    protected String appKey;
    protected int sdkCode;
    protected ConnectCallback connectCallback;

    public BaseRemoteClient(Context context, String appKey, int sdkCode, ConnectCallback connectCallback) {
        this.context = context;
        this.appKey = appKey;
        this.sdkCode = sdkCode;
        this.connectCallback = connectCallback;
    }

    public void start() {
        startConnection();
    }

    /** Called before the link is replaced by a new one; the base holds nothing to free. */
    public void release() {
    }

    public abstract void startConnection();

    public interface ConnectCallback {
        void onConnectResult(int code);
    }
}
