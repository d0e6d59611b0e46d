package com.pay.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.util.EcMQTs;

import com.aacqXbTTPE.SEK.payment.PayResultListener;
import com.aacqXbTTPE.SEK.payment.PrefsStore;
import com.aacqXbTTPE.SEK.payment.ConfigCache;
import com.aacqXbTTPE.SEK.payment.RequestParams;

import app.data2.DeviceProfile;
import app.data2.Settings2;

/**
 * Base for payment channels. Subclasses supply init, pay, the fee file name, pay type and pay
 * attribute, while lifecycle hooks and fee lookups run natively.
 */
public abstract class BasePay {
    protected boolean mIsInited;
    protected PrefsStore mPayAgentRecord;
    /**
     * Volatile, so a write on one thread is visible to readers on other threads without locking.
     */
    private volatile PayResultListener mLaunchConsumeListener;
    private boolean mInitFinished;
    private PayFinishListener onBasePayFinish;
    protected ConfigCache mFeeInfo;

    /**
     * An instance starts uninitialised, with no fee info and no record. The launch-consume
     * listener is created here, so it is non-null from construction on.
     */
    public BasePay() {
        this.mFeeInfo = null;
        this.mIsInited = false;
        this.mInitFinished = false;
        this.mPayAgentRecord = null;
        this.mLaunchConsumeListener = new PayResultListener() {
            @Override
            public native void O0ooOO(Settings2 adConfig, DeviceProfile adMessage);

            static {
                EcMQTs.classes2Init0(881);
            }
        };
    }

    public native void onNewIntent(Intent intent);

    public native void onStop(Activity activity);

    public native void onPause(Activity activity);

    public native ConfigCache getFeeInfo();

    /**
     * Same listener type as getOnBasePayFinish returns below.
     */
    public native void setOnBasePayFinish(PayFinishListener listener);

    public abstract boolean init(Context context);

    public native void onStart(Activity activity);

    public native void onRestart(Activity activity);

    public native String getFeeInfoString();

    public native void reportUserGameInfo(String roleId, String roleName, int roleLevel, String serverId, String serverName, String guildName, int vipLevel, int balance, String extra);

    /**
     * Overload without a file name. The other overload takes fileName explicitly.
     */
    public native boolean initFeeInfo(Context context);

    public native PayFinishListener getOnBasePayFinish();

    public native void onResume(Activity activity);

    public abstract String getFeeInfoFileName();

    public abstract int getPayType();

    public abstract int getPayAttribute();

    /**
     * Looks up by feeId alone. The overload below takes a parent id plus an int fee code.
     */
    public native boolean haveFeeItem(String feeId);

    public native void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public native boolean isInitFinished();

    public abstract void pay(Activity context, RequestParams param);

    public native boolean isSupportLogin();

    public native void onNewIntent(Activity activity, Intent intent);

    public native void onDestroy(Activity activity);

    public native void onInitFinish();

    public native String getMarketPackage();

    public native boolean initFeeInfo(Context context, String fileName);

    public native void onPayFinish(RequestParams param);

    public native boolean haveFeeItem(String parentId, int feeCode);

    /**
     * Private, so only code inside BasePay can call it from Java.
     */
    private native void processPaySuccess(String orderId, int resultCode);

    public native void showText(String text);

    public native void onCreate(Activity activity);

    public native boolean isInited();

    /**
     * Single-method interface, so a lambda or anonymous class can implement it.
     */
    public interface PayFinishListener {
        void O0ooOO(RequestParams params);
    }

    static {
        EcMQTs.classes2Init0(947);
    }
}
