/*
 * Drives a single authentication attempt through a singleton. start ignores calls while a busy
 * flag is set. Otherwise it records the caller's callback, activity and app key, loads account
 * values for the activity's package, and fills a shared parameter map. It then reports a stat
 * event and either starts PayContext at once (non-dynamic mode) or waits for onConnectResult from
 * the remote plugin connection. Commands and ability checks go to the bound remote service in
 * dynamic mode, or to CommandClient otherwise. The verification results are sent to the stored
 * callback, reported, and followed by resetState.
 */
package com.vivo.unionsdk.session;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.PayContext;
import com.vivo.sdkplugin.data.PushNotification;
import com.vivo.sdkplugin.data.PushRegistry;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClientHelper;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.remote.BaseRemoteClient;
import com.vivo.unionsdk.remote.RemotePluginClient;
import com.vivo.unionsdk.report.StatReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class AuthenticFlow implements BaseRemoteClient.ConnectCallback {
    /**
     * Set by start and cleared only by the delayed runnable one second later, not by a
     * verification result, so any start call within that second is dropped.
     */
    private boolean busy = false;

    private Activity activity;
    private String appKey;

    private AuthenticCallback callback;
    private RemotePluginClient serviceClient;

    /**
     * The no-argument Handler binds to the looper of the thread that first touches InstanceHolder,
     * so that thread must have a looper or construction fails.
     */
    private Handler handler = new Handler();
    /**
     * Kept for the singleton's lifetime and returned as the live map by getParams; fillParams
     * overwrites the same three keys on every start.
     */
    private HashMap<String, String> params = new HashMap<>();
    private String openId;

    private String accountName;
    private String accountSecret;

    private AuthenticFlow() {
    }


    public static AuthenticFlow getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Clears only activity, service client, callback and the two listeners; appKey, openId,
     * account fields and params survive into the next flow.
     */
    private void resetState() {
        this.activity = null;
        this.serviceClient = null;
        this.callback = null;
        SdkSettings.getInstance().clearResultListener();
        SdkSettings.getInstance().clearPayResultListener();
    }

    public boolean isDynamicMode() {
        return DynamicClientHelper.getInstance().isDynamicEnabled();
    }


    /**
     * Dynamic mode sends through the bound remote service, where an unbound service silently drops
     * the command; otherwise CommandClient handles it.
     */
    public void sendCommand(String appKey, BaseCommand cmd) {
        if (isDynamicMode()) {
            sendRemoteCommand(appKey, cmd);
        } else {
            CommandClient.getInstance().sendCommandToServer(appKey, cmd);
        }
    }

    /**
     * Returns false both when no remote binder is available and when the call throws
     * RemoteException.
     */
    private boolean checkRemoteAbility(String appKey) {
        if (getRemoteService() != null) {
            try {
                return getRemoteService().checkApkAbility(appKey, null, null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static class InstanceHolder {
        static AuthenticFlow INSTANCE = new AuthenticFlow();
    }

    /**
     * When the registry has no entry for the package, accountName and accountSecret keep whatever
     * an earlier flow left in them.
     */
    private void loadAccount(String packageName) {
        PushNotification notification =
                PushRegistry.getInstance().findByPackage(packageName);

        if (notification != null) {
            this.accountName = notification.getEffectiveName();
            this.accountSecret = notification.getDisplayName();
        }
    }

    public void start(AuthenticCallback callback, Activity activity, String appKey) {
        if (busy) {
            return;
        }

        // Calls activity.getPackageName() before anything else, so a null activity throws here;
        // activity must be non-null.
        LOG.d(StringDecryptor.decryptString(new byte[]{}, 87), XorDecoder.decode(new byte[]{}, 70) + activity.getPackageName());

        // 1s后解锁 prevent re-entry
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setBusy(AuthenticFlow.this, false);
            }
        }, 1000);

        // Fields are assigned before loadAccount and fillParams run, and openId must already be
        // set through setOpenId to reach params and PayContext.
        busy = true;
        this.callback = callback;
        this.activity = activity;
        this.appKey = appKey;

        loadAccount(activity.getPackageName());
        fillParams();

        StatReporter.reportEvent(this.activity, XorDecoder.decode(new byte[]{}, 80));

        // In non-dynamic mode connectService leaves serviceClient null, so PayContext starts here;
        // in dynamic mode it starts from onConnectResult instead.
        connectService(activity);
        if (this.serviceClient == null) {
                PayContext.create(this.callback, this.activity, this.appKey,
                        this.openId, this.accountName, this.accountSecret).start();
        }
    }

    /**
     * Returns null when there is no client or the client has no bound service yet.
     */
    private ExecuteServiceAIDL getRemoteService() {
        ExecuteServiceAIDL remoteService = null;
        if (serviceClient != null && serviceClient.getRemoteService() != null) {
            remoteService = serviceClient.getRemoteService();
        }
        return remoteService;
    }

    private void sendRemoteCommand(String mAppKey, BaseCommand cmd) {
        ExecuteServiceAIDL remoteService = getRemoteService();
        try {
            if (remoteService != null) {
                // A RemoteException is logged and swallowed, so the caller gets no signal that the
                // command failed.
                remoteService.doCommand(cmd.getCommandKey(), cmd.getJsonArg(), mAppKey, 4771);
            }
        } catch (RemoteException e) {
            LOG.i(StringDecryptor.decryptString(new byte[]{}, 59), XorDecoder.decode(new byte[]{}, 200), e);
        }
    }

    public boolean checkApkAbility2(String appKey) {
        boolean abilityResult = false;
        if (isDynamicMode()) {
            abilityResult = checkRemoteAbility(appKey);
        } else {
            abilityResult = CommandClient.getInstance().checkApkAbility(appKey);
        }
        return abilityResult;
    }

    /**
     * Static setter used by the delayed runnable; returns the value it was given.
     */
    public static boolean setBusy(AuthenticFlow authenticFlow, boolean busy) {
        authenticFlow.busy = busy;
        return busy;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /**
     * The callback runs first, then the report, which still needs activity; resetState must come
     * last because it nulls activity.
     */
    public void onVerifyOk() {
        LOG.d(StringDecryptor.decryptString(new byte[]{}, 106), StringDecryptor.decryptString(new byte[]{}, 211));
        // 直接回调就可以了
        if (callback != null) {
            callback.verifyOk();
        }

        StatReporter.reportEvent(this.activity, StringDecryptor.decryptString(new byte[]{}, 114));

        resetState();
    }

    /**
     * Same order as onVerifyOk: callback, then a report that carries the reason as text, then
     * reset.
     */
    public void onVerifyFailed(int reason) {
        LOG.d(XorDecoder.decode(new byte[]{}, 151), XorDecoder.decode(new byte[]{}, 3) + reason);
        // 应该是失败回调
        if (callback != null) {
            callback.verifyFailed(reason);
        }

        StatReporter.reportEvent(this.activity, XorDecoder.decode(new byte[]{}, 7), String.valueOf(reason));

        resetState();
    }

    /**
     * Dynamic mode reads the version code of a package, builds a client with this object as
     * connect callback, starts connecting and initialises CommandClient; otherwise the client is
     * cleared.
     */
    private void connectService(Context context) {
        if (isDynamicMode()) {
            int versionCode = Helpers.getAppVersionCode(context, StringDecryptor.decryptString(new byte[]{}, 50));
            serviceClient = new RemotePluginClient(
                    context,
                    XorDecoder.decode(new byte[]{}, 169),
                    1, versionCode, this);

            serviceClient.startConnection();

            CommandClient.getInstance().init(context);
        } else {
            serviceClient = null;
        }
    }

    /**
     * Any nonzero code drops the client, so later commands and ability checks see no remote
     * service; PayContext is started whether or not the connection succeeded.
     */
    @Override
    public void onConnectResult(int code) {
        if (code != 0) {
            serviceClient = null;
        }

        PayContext.create(this.callback, this.activity, this.appKey,
                this.openId, this.accountName, this.accountSecret).start();
    }

    public Map<String, String> getParams() {
        return params;
    }

    /**
     * HashMap accepts null values, so an unset openId or missing account is stored as null rather
     * than skipped.
     */
    private void fillParams() {
        params.put(XorDecoder.decode(new byte[]{}, 190), openId);

        params.put(XorDecoder.decode(new byte[]{}, 144), accountName);
        params.put(XorDecoder.decode(new byte[]{}, 147), accountSecret);
    }
}
