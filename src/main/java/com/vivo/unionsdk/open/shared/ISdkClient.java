/*
 * Declares every operation a client serves: setup and privacy consent, login and account hooks,
 * the payment variants and recharge, order tracking, real-name and authentication checks, role
 * reports, vibration and light effects, community and channel data, and exit. Most results come
 * back through a callback passed with the call rather than as a return value; only getUserInfo and
 * getVersion return data. doCall takes the generic SdkCall, which is the path SdkCall.call uses
 * through SdkClientManager's proxy client.
 */
package com.vivo.unionsdk.open.shared;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.data.PushNotification;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.template.SdkCall;

import java.util.List;
import java.util.Map;

/** The SDK's API as one client serves it: the vivo-device client, the web-mode client or a plug-in's. */
public interface ISdkClient {
    /**
     * Two callbacks are taken together, an SdkInitCallback and an InitCallback, so a client can
     * report to both.
     */
    void initSdk(Context context, String appId, Map<String, String> params, SdkInitCallback initCallback, InitCallback callback);

    void login(Activity activity);

    void registerAccountCallback(Activity activity, VivoAccountCallback callback);

    void registerLoginInfo(Activity activity, String type, String account, String token, String ssoid);

    PushNotification getUserInfo(String packageName);

    void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    /**
     * Takes the same arguments as payV2, plus an int payType.
     */
    void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int payType);

    void payForGame(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    void payWithhold(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    void paySign(Activity activity, SignPayInfo payInfo, SignPayResultCallback callback);

    /**
     * VivoRechargeInfo's toMapParams yields one entry, transNo, so that is all a recharge can pass
     * on as a map.
     */
    void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback);

    void exit(Activity activity, VivoExitCallback callback);

    void jumpTo(VivoConstants.JumpType type);

    void jumpGameCenter(Activity activity);

    void queryOrderResult(String orderId);

    /**
     * One isSuccess flag applies to every id in orderIds.
     */
    void reportOrderComplete(List<String> orderIds, boolean isSuccess);

    void registerOrderResultEventHandler(Context context, MissOrderEventHandler handler);

    void reportRoleInfo(VivoRoleInfo roleInfo);

    /**
     * The answer arrives as onGetRealNameInfoSucc with the real-name flag and age, or as
     * onGetRealNameInfoFailed with no detail.
     */
    void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback);

    @Deprecated
    void fillRealNameInfo(Activity activity, FillRealNameCallback callback);

    void sendCommand(Context context, String type, String extInfo, VivoCallback callback);

    void queryVibrateStatus(VibrateStatusCallback callback);

    void gameVibrate(int type);

    void cancelVibrate();

    void showCoolLight(int direction);

    void registerSecretaryHandler(Context context, SecretaryHandler handler);

    void requestCommunityInfo(VivoCommunityCallback callback);

    void getChannelInfo(ChannelInfoCallback callback);

    void doAuthentication(AuthenticCallback callback, Activity activity, String openId);

    /**
     * The SdkCall carries a call name, an optional Context and the SdkCallback that receives the
     * results as a string map.
     */
    void doCall(SdkCall call);

    void onPrivacyAgreed(Context context);

    void onCrash(Throwable throwable);

    void reset();

    String getVersion();
}
