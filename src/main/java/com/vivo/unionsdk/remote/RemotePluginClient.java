/*
 * Connects the app to a remote plugin service through a bound Android service and routes the
 * service's results into the SDK's singletons. startConnection may launch a host activity, then
 * binds after 100 ms; if binding fails, connectWithRetry tries again and reports failure through
 * connectCallback after three attempts. When the service connects, serverVersion decides between
 * legacy registration of account and pay callbacks (below 600) or client registration plus
 * process-death registration. After a disconnect, the reconnecting flag makes the next connection
 * resend a reconnect command, restore login state from PushRegistry and flush pendingCommand
 * instead of reporting success. Legacy callbacks arrive on binder threads and are posted to
 * mainHandler before they touch SdkSettings.
 */
package com.vivo.unionsdk.remote;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.sdkplugin.data.PushNotification;
import com.vivo.sdkplugin.data.PushRegistry;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.session.SdkSettings;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

public class RemotePluginClient extends BaseRemoteClient {
    /**
     * Assigned in onServiceConnected and set back to null in onServiceDisconnected, so it is null
     * before the first connection and after any disconnect.
     */
    private ExecuteServiceAIDL remoteService;
    /**
     * Bound to the context's main looper; the delayed first bind and every legacy callback result
     * run through it.
     */
    private Handler mainHandler;
    /**
     * Given at construction and never changed afterwards; only compared against the 600 and 620
     * thresholds.
     */
    private int serverVersion = 0;
    /**
     * Counts bind attempts within one retry run; reset to 0 when a bind succeeds or after the
     * third failure.
     */
    private int reconnectCount;
    /**
     * Set by onServiceDisconnected and cleared at the end of each onServiceConnected, so only the
     * first connection after a disconnect takes the restore path.
     */
    private boolean reconnecting = false;
    /**
     * Stops connectWithRetry from relaunching the host activity on each recursive attempt; cleared
     * whenever a retry run ends.
     */
    private boolean activityLaunched = false;
    /**
     * Held until a connection that follows a disconnect; on a first connection it is neither sent
     * nor cleared.
     */
    private BaseCommand pendingCommand = null;

    public RemotePluginClient(Context context, String appKey, int sdkCode, int serverVersionCode, ConnectCallback connectCallback) {
        super(context, appKey, sdkCode, connectCallback);
        this.serverVersion = serverVersionCode;
        mainHandler = new Handler(context.getMainLooper());
    }

    public ExecuteServiceAIDL getRemoteService() {
        return this.remoteService;
    }

    public boolean isServerVersionBelow600() {
        return serverVersion < 600;
    }

    public void connectWithCommand(BaseCommand command) {
        String message = StringDecryptor.decode(new byte[]{}, 150) + command;
        LOG.i(XorDecoder.decode(new byte[]{}, 81), message);
        // Only one command is held, so a second call before reconnection replaces the first.
        this.pendingCommand = command;
        connectWithRetry();
    }

    @Override
    public void startConnection() {
        LOG.init(LOG.LopPrefix.SDKTOAPK);
        // A successful launch sets activityLaunched, so a retry run started by the delayed bind
        // does not launch the activity a second time.
        if (!Helpers.isVivoMobile()) {
            launchHostActivity();
        }

        // Posting to mainHandler runs the first bind on the main thread 100 ms after this call
        // returns.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean binding = bindRemoteService();
                String message = StringDecryptor.decode(new byte[]{}, 77) + getServerVersion() + StringDecryptor.decode(new byte[]{}, 57) + binding;

                LOG.i(XorDecoder.decode(new byte[]{}, 170), message);


                // reconnectCount is normally 0 here, so a failed bind leads to at most three more
                // attempts. For example, if every bind fails, connectWithRetry counts 1, 2, 3, and
                // the third failure reports 3.
                if (!binding && reconnectCount < 3) {
                    connectWithRetry();
                }
            }
        }, 100);
    }

    private boolean bindRemoteService() {
        // Builds an explicit intent with action, package and component. A true result only means
        // the bind was accepted; the connection itself arrives later in serviceConnection.
        Intent intent = new Intent(XorDecoder.decode(new byte[]{}, 126));
        intent.setPackage(StringDecryptor.decode(new byte[]{}, 40));
        intent.setComponent(new ComponentName(XorDecoder.decode(new byte[]{}, 5), XorDecoder.decode(new byte[]{}, 218)));
        return this.context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void launchHostActivity() {
        try {
            Intent intent = new Intent();

            intent.setComponent(new ComponentName(StringDecryptor.decode(new byte[]{}, 120), StringDecryptor.decode(new byte[]{}, 98)));
            // NEW_TASK is needed because Android requires it when starting an activity from a
            // non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(intent);
            activityLaunched = true;
        } catch (Exception e) {
            // When the launch fails, activityLaunched stays false, so the next retry run tries the
            // launch again.
            LOG.e(StringDecryptor.decode(new byte[]{}, 74), XorDecoder.decode(new byte[]{}, 21));
        }
    }

    /**
     * Recursive retry; it launches the host activity once per run, then counts one bind attempt
     * per call.
     */
    private void connectWithRetry() {
        if (!activityLaunched) {
            launchHostActivity();
        }
        reconnectCount++;
        // On success the counters are reset so a later run starts fresh. Success only means the
        // bind request was accepted.
        if (bindRemoteService()) {
            activityLaunched = false;
            reconnectCount = 0;
        } else if (reconnectCount < 3) {
            connectWithRetry();
        } else {
            // The counters are reset before reporting, so a later connectWithRetry starts a full
            // new run of three attempts.
            activityLaunched = false;
            reconnectCount = 0;
            if (connectCallback != null) {
                connectCallback.onConnectResult(3);
            }
        }
    }

    public void registerClient(int sdkCode) {
        try {
            // sdkCode is updated before the call, so a later onServiceConnected registers with the
            // new value even if this call fails.
            this.sdkCode = sdkCode;
            remoteService.registerClient(clientCallback, context.getPackageName(), appKey, this.sdkCode, 4771);
        } catch (Exception e) {
            String message = XorDecoder.decode(new byte[]{}, 200) + e;
            LOG.e(XorDecoder.decode(new byte[]{}, 188), message);
        }
    }

    public boolean isServerVersionBelow620() {
        return serverVersion < 620;
    }

    public int getServerVersion() {
        return serverVersion;
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            RemotePluginClient.this.remoteService = ExecuteServiceAIDL.Stub.asInterface(service);
            try {
                // 版本小于6.0向外注册的回调
                if (RemotePluginClient.this.getServerVersion() < 600) {
                    RemotePluginClient.this.remoteService.registerCallBack(context.getPackageName(), accountCallBack,
                            payCallBack, context.getResources().getConfiguration().orientation, singlePayCallBack);
                } else {
                    // Newer services get clientCallback, the package, the app key, the current
                    // sdkCode and the fixed 4771 argument, the same call that registerClient
                    // makes.
                    RemotePluginClient.this.remoteService.registerClient(RemotePluginClient.this.clientCallback, context.getPackageName(),
                            appKey, RemotePluginClient.this.sdkCode, 4771);
                    // Hands the service a fresh Binder created in this process.
                    RemotePluginClient.this.remoteService.registerProcessDeath(new Binder(), context.getPackageName());
                }
            } catch (RemoteException e) {
                // On a RemoteException a new retry run starts and the method returns early, so
                // reconnecting keeps its value and no result is reported for this connection.
                String message = XorDecoder.decode(new byte[]{}, 10) + activityLaunched + StringDecryptor.decode(new byte[]{}, 251) + reconnectCount;

                LOG.e(XorDecoder.decode(new byte[]{}, 177), message);
                connectWithRetry();
                e.printStackTrace();
                return;
            }

            String message = StringDecryptor.decode(new byte[]{}, 110) + reconnecting;
            LOG.i(StringDecryptor.decode(new byte[]{}, 64), message);



            // A first connection reports 0. After a disconnect, three commands are sent instead,
            // in order: reconnect, login restore, then the pending command.
            if (!reconnecting) {
                connectCallback.onConnectResult(0);

            } else {
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), new ClientReconnectRemoteCommand());
                // The restore uses the notification saved under this package by the legacy
                // loginResult or by other registrations.
                PushNotification pn = PushRegistry.getInstance().findByPackage(context.getPackageName());
                if (pn != null) {
                    String temp = XorDecoder.decode(new byte[]{}, 144) + pn.getOpenId();
                    LOG.d(StringDecryptor.decode(new byte[]{}, 177), temp);
                    RestoreLoginStateCommand restoreCommand = new RestoreLoginStateCommand();
                    restoreCommand.setCommandPrams(pn);
                    // For an aliased entry, the entry stored under its app key is attached as the
                    // parent when one exists.
                    if (pn.hasAlias()) {
                        PushNotification parentPN = PushRegistry.getInstance().findByAppKey(pn.getAppKey());
                        if (parentPN != null) {
                            temp = XorDecoder.decode(new byte[]{}, 178) + parentPN.getOpenId();
                            LOG.d(XorDecoder.decode(new byte[]{}, 135), temp);
                            restoreCommand.addParentParam(parentPN);
                        }
                    }
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), restoreCommand);
                }
                if (pendingCommand != null) {
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), pendingCommand);
                    pendingCommand = null;
                }
            }
            // Cleared on both paths, so a failed restore is not retried on the next connection.
            reconnecting = false;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            String message = XorDecoder.decode(new byte[]{}, 138) + name;
            LOG.i(XorDecoder.decode(new byte[]{}, 205), message);
            RemotePluginClient.this.remoteService = null;
            // Marks the next successful connection as a reconnection. A disconnect alone starts no
            // retry here.
            reconnecting = true;
            SdkSettings.getInstance().onRemoteDisconnected();
        }
    };
    /**
     * Forwards each command from the service with the flag true; unlike the legacy callbacks, it
     * runs on the binder thread and is not posted to mainHandler.
     */
    private IClient clientCallback = new IClient.Stub() {
        @Override
        public void doCommandCallback(int commandId, String params) {
            CommandClient.getInstance().onReceiveServerCommand(commandId, params, true);
        }
    };


    //-----------------涉及老版本的兼容-----------------返回值

    private IAccountCallBack accountCallBack = new IAccountCallBack.Stub() {
        // Only services below 600 use it. The second and third arguments are stored as app key and
        // token, not under their parameter names. Registering with PushRegistry before
        // loginAccount leaves the entry that the reconnect path later finds by package.
        @Override
        public void loginResult(String openId, String avatarUrl, String nickName) {
            LOG.i(XorDecoder.decode(new byte[]{}, 183),
                    XorDecoder.decode(new byte[]{}, 105));
            final PushNotification notification = new PushNotification();
            notification.setPackageName(context.getPackageName());
            notification.setOpenId(openId);
            notification.setAppKey(avatarUrl);
            notification.setToken(nickName);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    PushRegistry.getInstance().register(context.getPackageName(), notification, null);
                    SdkSettings.getInstance().loginAccount(notification);
                }
            });
        }

        // loginCancel and updateCancel both report an account change on the main thread, each with
        // its own constant argument.
        @Override
        public void loginCancel() {
            LOG.i(XorDecoder.decode(new byte[]{}, 182),
                    XorDecoder.decode(new byte[]{}, 8));
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    SdkSettings.getInstance().onAccountChanged(StringDecryptor.decode(new byte[]{}, 112));
                }
            });
        }

        @Override
        public void updateCancel() {
            LOG.i(StringDecryptor.decode(new byte[]{}, 201),
                    XorDecoder.decode(new byte[]{}, 119));
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    SdkSettings.getInstance().onAccountChanged(XorDecoder.decode(new byte[]{}, 35));
                }
            });
        }
    };

    private IPayAndRechargeCallBack payCallBack = new IPayAndRechargeCallBack.Stub() {
        // Results come in three kinds: success, one specific error code, or any other code passed
        // through. Because equals is called on the constant, a null errorCode falls to the last
        // branch.
        @Override
        public void payResult(final String orderNo, final boolean isSuccess, final String errorCode, String token, String accountId) {
            String message = XorDecoder.decode(new byte[]{}, 233) + orderNo + XorDecoder.decode(new byte[]{}, 143) + errorCode;
            LOG.i(XorDecoder.decode(new byte[]{}, 174), message);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    OrderResultInfo orderInfo = new OrderResultInfo.Builder().transNo(orderNo).build();
                    if (isSuccess) {
                        SdkSettings.getInstance().onOrderResult(orderInfo, false);
                    } else if (StringDecryptor.decode(new byte[]{}, 208).equals(errorCode)) {
                        SdkSettings.getInstance().onOrderResult(orderInfo, false, false);
                    } else {
                        SdkSettings.getInstance().onOrderResult(orderInfo, errorCode, false);
                    }
                }
            });
        }

        @Override
        public void rechargeResult(String coinOrderNo, boolean isSuccess, final String errorCode, String token, String accountId) {
            String message = StringDecryptor.decode(new byte[]{}, 81) + errorCode;
            LOG.i(XorDecoder.decode(new byte[]{}, 136), message);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (isSuccess) {
                        SdkSettings.getInstance().onOrderResult((OrderResultInfo) null, false);
                    } else if (StringDecryptor.decode(new byte[]{}, 86).equals(errorCode)) {
                        SdkSettings.getInstance().onOrderResult((OrderResultInfo) null, false, false);
                    } else {
                        SdkSettings.getInstance().onOrderResult((OrderResultInfo) null, errorCode, false);
                    }
                }
            });
        }
    };
    private ISinglePayCallBack singlePayCallBack = new ISinglePayCallBack.Stub() {
        // Mirrors payCallBack.payResult, including the null-safe comparison, but compares
        // errorCode against a different constant.
        @Override
        public void payResult(String orderNo, boolean isSuccess, final String errorCode, String token, String accountId) {
            String message = StringDecryptor.decode(new byte[]{}, 26) + orderNo + StringDecryptor.decode(new byte[]{}, 123) + errorCode;
            LOG.i(StringDecryptor.decode(new byte[]{}, 121), message);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    OrderResultInfo orderInfo = (new OrderResultInfo.Builder()).transNo(orderNo).build();
                    if (isSuccess) {
                        SdkSettings.getInstance().onOrderResult(orderInfo, false);
                    } else if (XorDecoder.decode(new byte[]{}, 35).equals(errorCode)) {
                        SdkSettings.getInstance().onOrderResult(orderInfo, false, false);
                    } else {
                        SdkSettings.getInstance().onOrderResult(orderInfo, errorCode, false);
                    }
                }
            });
        }
    };

}
