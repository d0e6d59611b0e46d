/*
 * A concrete client that forwards nearly every operation to the SdkSettings singleton, which
 * handles account, payment, vibration and order requests. initSdk runs the base initialisation
 * first. Only in the configured process does it then initialise SdkSettings with the parsed
 * configInfo, which the delegating calls that follow rely on. Every empty method of BaseSdkClient
 * is overridden here with a delegating version.
 */
package com.vivo.unionsdk.client;

import app.crypto.XorDecoder;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.data.PushNotification;
import com.vivo.sdkplugin.data.PushRegistry;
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
import com.vivo.unionsdk.session.SdkSettings;
import com.vivo.unionsdk.utils.LOG;

import java.util.List;
import java.util.Map;

public class VivoSdkClient extends BaseSdkClient {

    @Override
    public void initSdk(final Context context, final String openId, final Map<String, String> props, final SdkInitCallback callback, InitCallback
            initCallback) {
        // The base call fills configInfo and applies its defaults before SdkSettings receives it.
        // It also throws when called off the main thread or with an empty open id.
        super.initSdk(context, openId, props, callback, initCallback);
        // Secondary processes skip SdkSettings.init, so the delegating methods below run there
        // without this client having initialised it.
        if (isNotMainProcess) {
            LOG.d(XorDecoder.decode(new byte[]{}, 180), XorDecoder.decode(new byte[]{}, 224));
            return;
        }
        SdkSettings.getInstance().init(context, openId, false, configInfo);
    }

    @Override
    public void login(final Activity activity) {
        SdkSettings.getInstance().jumpToAccount(activity);
    }

    @Override
    public void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        SdkSettings.getInstance().addAccountCallback(activity, callback);
    }

    @Override
    public void jumpTo(final VivoConstants.JumpType type) {
        SdkSettings.getInstance().openJump(type);
    }

    @Override
    public void registerLoginInfo(final Activity activity, final String type, final String account, final String token, final String ssoid) {
        // This replaces the base behaviour entirely: super is not called, so this path never sets
        // ActivityMonitor states 3 and 4.
        SdkSettings.getInstance().registerLogin(activity, type, account, token, ssoid);
    }

    @Override
    public void reportOrderComplete(final List<String> orderIds, boolean forProduct) {
        // Only the order ids are forwarded; forProduct is not passed on.
        SdkSettings.getInstance().reportMissOrders(orderIds);
    }

    @Override
    public void recharge(final Activity activity, final VivoRechargeInfo vivoRechargeInfo, final VivoPayCallback cb) {
        SdkSettings.getInstance().recharge(activity, vivoRechargeInfo, cb);
    }

    @Override
    public void payV2(final Activity activity, final VivoPayInfo payInfo, final VivoPayCallback cb) {
        SdkSettings.getInstance().doPay(activity, payInfo, cb);
    }

    @Override
    public void payForGame(final Activity activity, final VivoPayInfo payInfo, final VivoPayCallback callback) {
        SdkSettings.getInstance().relayPay(activity, payInfo, callback);
    }

    @Override
    public void payNowV2(final Activity activity, final VivoPayInfo payInfo, final VivoPayCallback callback, int payType) {
        SdkSettings.getInstance().doPayWithChannel(activity, payInfo, callback, payType);
    }

    @Override
    public void exit(Activity activity, VivoExitCallback exitCallback) {
        SdkSettings.getInstance().exit(activity, exitCallback);
    }

    @Override
    public void cancelVibrate() {
        SdkSettings.getInstance().cancelVibrate();
    }

    @Override
    public void gameVibrate(int type) {
        // Like cancelVibrate and showCoolLight, this replaces an empty base version and passes the
        // raw type or direction through unchanged.
        SdkSettings.getInstance().playVibrate(type);
    }

    @Override
    public void showCoolLight(int direction) {
        SdkSettings.getInstance().showCoolLight(direction);
    }

    @Override
    public void reportRoleInfo(final VivoRoleInfo roleInfo) {
        SdkSettings.getInstance().reportRoleInfo(roleInfo);
    }

    /**
     * Does nothing, so the callback is never invoked from here.
     */
    @Override
    @Deprecated
    public void fillRealNameInfo(Activity activity, FillRealNameCallback callback) {
    }

    @Override
    public void sendCommand(Context context, String orderId, String version, VivoCallback result) {
        // Hands the order id, version and callback to SdkSettings instead of the base no-op.
        SdkSettings.getInstance().registerVivoCallback(context, orderId, version, result);
    }

    @Override
    public void queryOrderResult(String orderId) {
        SdkSettings.getInstance().queryMissOrders(orderId);
    }

    @Override
    public void queryVibrateStatus(VibrateStatusCallback callback) {
        SdkSettings.getInstance().queryVibrateStatus(callback);
    }

    @Override
    public void registerOrderResultEventHandler(Context context, MissOrderEventHandler handler) {
        // Unlike the other delegating methods, this checks the process flag, so outside the
        // configured process the handler is never registered.
        if (isNotMainProcess) {
            return;
        }
        SdkSettings.getInstance().initMissOrder(context, handler);
    }

    @Override
    public PushNotification getUserInfo(String packageName) {
        // Bypasses SdkSettings and returns the PushRegistry entry for the given package.
        return PushRegistry.getInstance().findByPackage(packageName);
    }

    @Override
    public void registerSecretaryHandler(Context context, SecretaryHandler handler) {
        SdkSettings.getInstance().initSecretary(context, handler);
    }

    @Override
    public void requestCommunityInfo(VivoCommunityCallback callback) {
        SdkSettings.getInstance().requestCommunity(callback);
    }

    @Override
    public void reset() {
        // Overrides the empty base reset so that SdkSettings releases the context it holds.
        SdkSettings.getInstance().releaseContext();
    }

    @Override
    public void payWithhold(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        SdkSettings.getInstance().withholdPay(activity, payInfo, callback);
    }

    @Override
    public void paySign(Activity activity, SignPayInfo payInfo, SignPayResultCallback callback) {
        SdkSettings.getInstance().signPay(activity, payInfo, callback);
    }

    @Override
    public void getRealNameInfo(Activity activity, VivoRealNameInfoCallback cb) {
        SdkSettings.getInstance().queryRealNameInfo(activity, cb);
    }

}
