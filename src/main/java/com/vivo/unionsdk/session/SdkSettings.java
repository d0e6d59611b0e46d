/*
 * Acts as the process-wide session controller between a host app and a remote SDK client: it
 * forwards account, payment, assist-view, vibration, real-name, community and jump requests as
 * commands through CommandClient, and receives their answers through its on… and handle… methods.
 * init must run first, because it sets the application context, the main-thread handler, PayFlow,
 * UnionFlow and the UpdateController whose state decides availability, where state 0 means ready.
 * Most public calls post to the handler, then either send a command or, while the remote side is
 * not ready, store their arguments in the pending fields under a pendingAction code that
 * startSdkSession(0) replays. Results are matched to stored callbacks by transaction or cp order
 * number, agreement number or type, or through single-slot fields. Each of these callbacks is
 * removed once it has been delivered.
 */
package com.vivo.unionsdk.session;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.callback.PayInfoListener;
import com.vivo.sdkplugin.callback.ResultListener;
import com.vivo.sdkplugin.data.DataMasker;
import com.vivo.sdkplugin.data.PushNotification;
import com.vivo.sdkplugin.data.PushRegistry;
import com.vivo.sdkplugin.order.MissOrderManager;
import com.vivo.unionsdk.ChannelStorage;
import com.vivo.unionsdk.SettingsStore;
import com.vivo.unionsdk.Strings;
import com.vivo.unionsdk.UnionFlow;
import com.vivo.unionsdk.activitymonitor.ActivityMonitor;
import com.vivo.unionsdk.activitymonitor.ActivityStateListener;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CancelVibrateCommand;
import com.vivo.unionsdk.cmd.ClientLaunchCommand;
import com.vivo.unionsdk.cmd.ClientLoginCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.ClientRequestLogoutCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.ConfigurationChangedCommand;
import com.vivo.unionsdk.cmd.GameVibrateCommand;
import com.vivo.unionsdk.cmd.GetRealNameInfoCommand;
import com.vivo.unionsdk.cmd.HideAssitViewCommand;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpIndirectCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.cmd.MissOrderHandlerCommand;
import com.vivo.unionsdk.cmd.QueryVibrateEnableStatusCommand;
import com.vivo.unionsdk.cmd.RegisterLoginCommand;
import com.vivo.unionsdk.cmd.RegisterSecretaryCommand;
import com.vivo.unionsdk.cmd.RequestCommunityCommand;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.cmd.RoleInfoReportCommand;
import com.vivo.unionsdk.cmd.ShowAssitViewCommand;
import com.vivo.unionsdk.cmd.ShowCoolLightCommand;
import com.vivo.unionsdk.cmd.ShowSecretaryCommand;
import com.vivo.unionsdk.cmd.VivoUnionCommand;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.remote.BaseRemoteClient;
import com.vivo.unionsdk.remote.RemotePluginClient;
import com.vivo.unionsdk.remote.UpdateController;
import com.vivo.unionsdk.report.StatReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class SdkSettings {
    /**
     * Created lazily on the handler thread by addAccountCallback. Because it is a set, adding the
     * same callback object twice registers it only once. dispatchAccountResult notifies every
     * member.
     */
    private HashSet<VivoAccountCallback> accountCallbacks;
    /**
     * Copied from the config in init. Value 0 or 1 makes the activity listener and startSdkSession
     * drive unionFlow, value 1 or 2 changes how buildPayParams fills the uid, and requestLogout
     * sends nothing for 0 or 2.
     */
    private int appType;
    /**
     * Two-element array of x then y. updateAssitView loads it from SettingsStore on first use, and
     * setAssitViewSize overwrites both entries and persists them.
     */
    private int[] assitViewSize;
    /**
     * Maps a callback type to its VivoCallback. Registering the same type again replaces the
     * earlier callback, and onCallbackResult removes the entry after one answer.
     */
    private Map<String, VivoCallback> callbackMap;
    private Context context;
    private FillRealNameCallback fillRealNameCallback;
    /**
     * Bound to the main looper in init and null before it, so postToHandler silently drops every
     * runnable posted before init.
     */
    private Handler handler;
    /**
     * Set true only by registerMissOrder and false by initMissOrder when the version check fails.
     * queryMissOrders and reportMissOrders log and return while it is false.
     */
    private boolean missOrderReady;
    /**
     * One dialog shared by every request that waits for availability. showProgress reuses it while
     * it is showing, and dismissProgress closes it for whichever activity asks.
     */
    private ProgressDialog progressDialog;
    /**
     * Single-slot callback for queryRealNameInfo, cleared by onRealNameInfo or by the version
     * fallback so each request is answered once.
     */
    private VivoRealNameInfoCallback realNameInfoCallback;
    /**
     * Single-slot callback for queryVibrateStatus. A newer query replaces an unanswered older one,
     * and onVibrateStatus clears it after delivery.
     */
    private VibrateStatusCallback vibrateCallback;
    private static SdkSettings sInstance = null;
    /**
     * Counter behind requestIdentifier, starting at 0. recharge uses its values as transaction
     * numbers.
     */
    private static int requestCodeIndex = 0;
    /**
     * Set by registerSecretary. onMessageCount drops counts until it is true.
     */
    private boolean secretaryRegistered = false;
    private PayFlow payFlow = null;
    /**
     * Starts true and is set true again in init. updateAssitView refuses to show the view when it
     * is false and no account is stored.
     */
    private boolean sdkInitialized = true;
    private UnionFlow unionFlow = null;
    private VivoExitCallback exitCallback = null;
    private VivoCommunityCallback communityCallback = null;
    private String packageName = null;
    /**
     * Created in init. Its getState value gates almost every request: checkAvailable returns true
     * only for 0, and its getTask supplies the remote client whose type and server version select
     * command paths.
     */
    private UpdateController updateController;
    /**
     * Counts assist-view refreshes triggered by onRemoteDisconnected. Once it reaches 5, later
     * disconnects no longer refresh the view.
     */
    private int reconnectTimes;

    // action postponed until the SDK becomes available, -1 for none
    private int pendingAction = -1;
    /**
     * Activity saved together with pendingAction, used both to show or dismiss the progress dialog
     * and as the target of the replayed request.
     */
    private Activity pendingActivity;
    private VivoPayInfo pendingPayInfo;
    private VivoPayCallback pendingPayCallback;
    private SignPayInfo pendingSignInfo;
    private SignPayResultCallback pendingSignCallback;
    /**
     * Payment channel remembered for pendingAction 2, which is passed back to doPayWithChannel on
     * replay.
     */
    private int pendingPayType;
    /**
     * These four strings hold the registerLogin arguments for pendingAction 4. Only a non-null
     * account name lets the replay run.
     */
    private String pendingAccountName;
    private String pendingAccountId;
    private String pendingAccessToken;
    private String pendingExtraParam;
    // <transNo, callback>
    private HashMap<String, VivoPayCallback> payCallbacks = new HashMap<>();
    /**
     * Keyed by cp agreement number. signPay fills it and onSignPayResult removes each entry when
     * its result arrives.
     */
    private HashMap<String, SignPayResultCallback> signCallbacks = new HashMap<>();
    /**
     * Recharge request held for pendingAction 3 until the session becomes available.
     */
    private VivoRechargeInfo pendingRechargeInfo;

    /**
     * One listener slot filled by the ResultListener overload of sendCommand. A later send
     * replaces an earlier listener, and clearResultListener empties the slot.
     */
    private ResultListener resultListener;
    private MissOrderManager missOrderManager;
    private MissOrderEventHandler missOrderHandler;
    private SecretaryHandler secretaryHandler;
    /**
     * Slot for the PayInfoListener overload of sendCommand. onPayInfo forwards to it until
     * clearPayResultListener runs.
     */
    private PayInfoListener payResultListener;
    /**
     * Default true, overwritten from the config in init.
     */
    private boolean selfCheck = true;

    /**
     * Posted by the package receiver. It restarts the remote update and, once payFlow exists,
     * resets its in-progress state, so a reinstalled or updated client is picked up again.
     */
    private Runnable resumeRunnable = new Runnable() {
        @Override
        public void run() {
            updateController.start();
            if (payFlow != null) {
                payFlow.resetInProgress();
            }
        }
    };

    /**
     * Created once by the first startSdkSession that reaches that step. On JVM shutdown it sends
     * an immediate hide for the assist view.
     */
    private Thread shutdownHook = null;

    /**
     * Reacts only to broadcasts about one fixed package. Both accepted actions schedule the same
     * resumeRunnable.
     */
    private BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Uri data = intent.getData();
            String packageName = null;
            // For package broadcasts the data URI carries the package name as its scheme-specific
            // part. An intent without data leaves packageName null.
            if (data != null) packageName = data.getSchemeSpecificPart();
            LOG.i(StringDecryptor.decode(new byte[]{}, 92), StringDecryptor.decode(new byte[]{}, 174) + action
                    + XorDecoder.decode(new byte[]{}, 165) + packageName);
            // Calling equals on the constant means a null packageName simply fails the match and
            // returns.
            if (!StringDecryptor.decode(new byte[]{}, 0).equals(packageName)) return;
            if (StringDecryptor.decode(new byte[]{}, 118).equals(action)) {
                // Removing before posting debounces bursts. For example, an added broadcast
                // followed 100 ms later by a replaced one yields a single run 500 ms after the
                // second.
                handler.removeCallbacks(resumeRunnable);
                handler.postDelayed(resumeRunnable, 500);
            } else if (StringDecryptor.decode(new byte[]{}, 233).equals(action)) {
                handler.removeCallbacks(resumeRunnable);
                handler.postDelayed(resumeRunnable, 500);
            }
        }
    };

    /**
     * A second call while context is set only logs a warning and returns, so its key and config
     * are ignored. releaseContext clears context and allows init to run again. configInfo must be
     * non-null, because it is read right after SdkInitializer runs.
     */
    public void init(Context context, String appKey, boolean selfCheck, VivoConfigInfo configInfo) {
        if (this.context != null) {
            LOG.w(StringDecryptor.decode(new byte[]{}, 218), XorDecoder.decode(new byte[]{}, 5));
            return;
        }
        // The application context is stored rather than the caller's context, so no activity is
        // retained. Every later use of context, and of packageName, reads from it.
        this.context = context.getApplicationContext();
        sdkInitialized = true;

        SdkInitializer.getInstance().init(context, appKey, configInfo);
        this.selfCheck = configInfo.isSelfCheck();
        appType = configInfo.getAppType();
        packageName = this.context.getPackageName();
        LOG.i(XorDecoder.decode(new byte[]{}, 167), XorDecoder.decode(new byte[]{}, 229) + packageName);
        // The handler has to exist before any public request, because almost all of them post to
        // it and showProgress schedules its timeout on it.
        handler = new Handler(this.context.getMainLooper());
        unionFlow = new UnionFlow(this.context, appType);

        // payFlow and updateController are created after the receiver is registered and before
        // initListeners. The listener callbacks call checkAvailable, which reads updateController.
        registerPackageReceiver();
        payFlow = new PayFlow(this.context);
        updateController = new UpdateController(this.context, appKey, appType);

        // When SdkStarter is disabled the updater is not started here. startSdkSession then only
        // records its state.
        if (SdkStarter.getInstance().isEnabled()) {
            updateController.start();
        }
        initListeners();
    }

    /**
     * Returns the channel id held by ChannelStorage for the application context, so init must have
     * run first.
     */
    public String getSavedAccount() {
        return ChannelStorage.of(context).getChannelId();
    }

    /**
     * Lazy, synchronized creation, so concurrent first calls share one instance.
     */
    public static synchronized SdkSettings getInstance() {
        if (sInstance == null) {
            sInstance = new SdkSettings();
        }
        return sInstance;
    }

    /**
     * Only callbackMap is created here. The other collections are field initialisers or are
     * created lazily, and all session objects wait for init.
     */
    private SdkSettings() {
        callbackMap = new HashMap<>();
    }

    /**
     * An IntentFilter without a data scheme matches only intents that carry no data. Package
     * broadcasts carry a data URI, so the scheme is required for these actions to be delivered.
     */
    private void registerPackageReceiver() {
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        localIntentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        localIntentFilter.addDataScheme(XorDecoder.decode(new byte[]{}, 99));
        context.registerReceiver(packageReceiver, localIntentFilter);
    }

    /**
     * Sends the registration command, then builds the manager around the handler saved in
     * missOrderHandler and marks the feature ready. It is called directly by initMissOrder or
     * through the pendingAction 6 replay.
     */
    private void registerMissOrder() {
        MissOrderHandlerCommand cmd = new MissOrderHandlerCommand();
        CommandClient.getInstance().sendCommandToServer(
                context.getPackageName(), cmd);
        missOrderManager = new MissOrderManager(context, missOrderHandler);
        missOrderReady = true;
    }

    /**
     * Sends the registration command and then marks the secretary as registered, which lets
     * onMessageCount start forwarding counts.
     */
    private void registerSecretary() {
        RegisterSecretaryCommand cmd = new RegisterSecretaryCommand();
        CommandClient.getInstance().sendCommandToServer(
                context.getPackageName(), cmd);
        secretaryRegistered = true;
    }

    /**
     * Hooks activity-monitor states and configuration changes into assist-view, unionFlow and
     * logout handling. It runs once from init.
     */
    private void initListeners() {
        ActivityMonitor.getInstance().addListener(new ActivityStateListener() {
            @Override
            public void onManagerStateChanged(int state) {
                // After releaseContext, state changes are ignored.
                if (context == null) return;
                switch (state) {
                    case 4: {
                        // For state 4, appType 0 or 1 finishes a ready unionFlow, then the assist
                        // view is shown, which requires state 4. Only appType 0 also stops
                        // unionFlow.
                        if ((appType == 0 || appType == 1) && unionFlow.isReady()) {
                            unionFlow.finish();
                        }

                        updateAssitView(StringDecryptor.decode(new byte[]{}, 103));

                        if (appType == 0) {
                            unionFlow.stop();
                        }
                        break;
                    }

                    case 5: {

                        // Asks for a hide with a 200 ms delay, which is only sent if the monitor
                        // is not in state 4 when this runs.
                        hideAssitViewIfNeeded(200,
                                StringDecryptor.decode(new byte[]{}, 189));

                        if (appType == 0) {
                            unionFlow.start();
                        }
                        break;
                    }

                    case 6: {
                        // The 200 ms delay and the recheck mean a state 6 that changes within that
                        // time causes no logout. Otherwise logout code 20001 is requested and, for
                        // appType 0 or 1, an unready unionFlow is prepared.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (ActivityMonitor.getInstance().getState() == 6) {
                                    requestLogout(20001);
                                    if ((appType == 0 || appType == 1)
                                            && !unionFlow.isReady()) {
                                        unionFlow.prepare();
                                    }
                                }
                            }
                        }, 200);

                        break;
                    }

                    case 7: {
                        // Same as state 5 except that the hide is requested without delay.
                        hideAssitViewIfNeeded(0,
                                XorDecoder.decode(new byte[]{}, 218));
                        if (appType == 0) {
                            unionFlow.start();
                        }
                        break;
                    }

                    default:
                        break;
                }
            }
        });

        this.context.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                // Configuration changes are forwarded only while the session is available. The
                // false argument keeps a background change from showing a toast.
                if (checkAvailable(false)) {
                    CommandClient.getInstance().sendCommandToServer(
                            context.getPackageName(),
                            new ConfigurationChangedCommand());
                }
            }

            @Override
            public void onLowMemory() {}
        });
    }

    /**
     * When the remote connection drops, every outstanding payment is failed with code -100, using
     * its map key as the transaction number, and the map is emptied. The assist view is then
     * refreshed, at most 5 times in total, when the client is a RemotePluginClient at server
     * version 620 or above and an activity is current.
     */
    public void onRemoteDisconnected() {
        boolean hasActivity = ActivityMonitor.getInstance().getCurrentActivity() != null;
        LOG.i(XorDecoder.decode(new byte[]{}, 176), StringDecryptor.decode(new byte[]{}, 134) + hasActivity);
        try {
            // pending payments cannot finish any more
            for (Map.Entry<String, VivoPayCallback> entry : payCallbacks.entrySet()) {
                String key = entry.getKey();
                VivoPayCallback callback = entry.getValue();
                notifyPayResult(-100, new OrderResultInfo.Builder().transNo(key).build(), callback);
            }
            // Clearing after the loop rather than inside it avoids modifying the map while
            // iterating over it.
            payCallbacks.clear();
            BaseRemoteClient client = updateController.getTask();
            if (client instanceof RemotePluginClient && hasActivity
                    && !((RemotePluginClient) client).isServerVersionBelow620()) {
                if (reconnectTimes < 5) {
                    reconnectTimes++;
                    LOG.d(StringDecryptor.decode(new byte[]{}, 51), StringDecryptor.decode(new byte[]{}, 91));
                    updateAssitView(XorDecoder.decode(new byte[]{}, 176));
                }
            }
        } catch (Exception e) {
            LOG.e(XorDecoder.decode(new byte[]{}, 79), XorDecoder.decode(new byte[]{}, 207) + e);
        }
    }

    private String getPackageName() {
        return packageName;
    }

    /**
     * Returns null before init, when there is no controller yet.
     */
    public BaseRemoteClient getRemoteClient() {
        return updateController == null ? null : updateController.getTask();
    }

    /**
     * State 0 means already available, so only a log is written. Any other state restarts the
     * update. Before init this does nothing.
     */
    public void restartUpdateIfNeeded() {
        if (updateController != null) {
            if (updateController.getState() == 0) {
                LOG.d(StringDecryptor.decode(new byte[]{}, 178), XorDecoder.decode(new byte[]{}, 140));
                return;
            }
            updateController.start();
        }
    }

    public boolean isSelfCheck() {
        return selfCheck;
    }

    /**
     * Only state 0 opens a session. While SdkStarter is disabled, the state is just stored. When
     * the session opens, the order is: push registry and command client setup, launch and
     * reconnect commands, restoring a stored login, resuming payFlow and unionFlow, the shutdown
     * hook, the assist view, and finally replaying a request that was postponed while unavailable.
     */
    public void startSdkSession(int state) {
        if (context != null) LOG.i(StringDecryptor.decode(new byte[]{}, 203), StringDecryptor.decode(new byte[]{}, 120) + state
                + XorDecoder.decode(new byte[]{}, 171)
                + String.valueOf(updateController.getTask())
                + StringDecryptor.decode(new byte[]{}, 47)
                + queryAppType(context, context.getPackageName())
                + XorDecoder.decode(new byte[]{}, 193) + "4771"
                + StringDecryptor.decode(new byte[]{}, 209) + StringDecryptor.decode(new byte[]{}, 67)
                + XorDecoder.decode(new byte[]{}, 160) + context.getPackageName());
        if (!SdkStarter.getInstance().isEnabled()) {
            LOG.i(StringDecryptor.decode(new byte[]{}, 39), XorDecoder.decode(new byte[]{}, 220));
            SdkStarter.getInstance().setState(state);
            return;
        }
        if (state != 0) {
            return;
        }
        if (context == null) {
            return;
        }

        // CommandClient is initialised and given the current remote task before the first command
        // of the session is sent below.
        PushRegistry.getInstance().init(context);
        CommandClient.getInstance().init(context);
        CommandClient.getInstance().onInvokerChanged(
                updateController.getTask());
        // 应用启动
        ClientLaunchCommand cmd = new ClientLaunchCommand();
        cmd.setParams(ChannelInfoManager.getInstance()
                        .getChannelParams(),
                Helpers.formatPackageVersion(context));
        CommandClient.getInstance().sendCommandToServer(
                context.getPackageName(), cmd);

        ClientReconnectRemoteCommand reconnectCmd = new ClientReconnectRemoteCommand();
        CommandClient.getInstance().sendCommandToServer(
                context.getPackageName(), reconnectCmd);

        // A notification stored for this package means an account was registered earlier, so its
        // login state is restored on the remote side.
        PushNotification notification = PushRegistry.getInstance()
                .findByPackage(context.getPackageName());
        if (notification != null) {
            LOG.d(XorDecoder.decode(new byte[]{}, 133), XorDecoder.decode(new byte[]{}, 10)
                    + notification.getAccountName());
            RestoreLoginStateCommand retore = new RestoreLoginStateCommand();
            retore.setCommandPrams(notification);
            // For an aliased notification, the notification stored under the same app key is
            // attached as the parent when it exists.
            if (notification.hasAlias()) {
                PushNotification parent = PushRegistry.getInstance()
                        .findByAppKey(notification.getAppKey());
                if (parent != null) {
                    LOG.d(XorDecoder.decode(new byte[]{}, 162), StringDecryptor.decode(new byte[]{}, 205)
                            + parent.getAccountName());
                    retore.addParentParam(parent);
                }
            }
            CommandClient.getInstance().sendCommandToServer(
                    context.getPackageName(), retore);
        }

        payFlow.onActivityResumed();
        StatReporter.clearCookies(context);

        // Only app types 0 and 1 resume unionFlow, matching the activity listener.
        int type = getAppType();
        if (type == 0 || type == 1) {
            unionFlow.resume();
        }

        // The hook thread is created once and reused. Runtime.addShutdownHook throws
        // IllegalArgumentException for a hook that is already registered, so on a repeated session
        // start the catch below logs that instead of letting it escape.
        if (shutdownHook == null) {
            shutdownHook = ThreadUtils.sThreadFactory.newThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            LOG.i(XorDecoder.decode(new byte[]{}, 135), XorDecoder.decode(new byte[]{}, 83));
                            sendHideAssitView(getPackageName(), 0,
                                    XorDecoder.decode(new byte[]{}, 136));
                        }
                    });
        }
        try {
            Runtime.getRuntime().addShutdownHook(shutdownHook);
        } catch (Exception e) {
            LOG.e(XorDecoder.decode(new byte[]{}, 157),
                    StringDecryptor.decode(new byte[]{}, 71), e);
        }
        // The assist view is shown only if updateAssitView's account, version and state-4 checks
        // pass.
        updateAssitView(StringDecryptor.decode(new byte[]{}, 63));

        // Replays the request saved under pendingAction: 0 account jump, 1 pay, 2 channel pay, 3
        // recharge, 4 register login, 5 sign pay, 6 miss-order registration. Each replayed method
        // posts again and resets pendingAction to -1 when it proceeds. Only actions 1 and 5 clear
        // their saved arguments here.
        if (pendingAction == 0) {
            dismissProgress(pendingActivity);
            if (pendingActivity != null) {
                jumpToAccount(pendingActivity);
            }
        } else if (pendingAction == 1) {
            dismissProgress(pendingActivity);
            if (pendingActivity != null && pendingPayInfo != null && pendingPayCallback != null) {
                doPay(pendingActivity, pendingPayInfo, pendingPayCallback);
                pendingActivity = null;
                pendingPayInfo = null;
                pendingPayCallback = null;
            }
        } else if (pendingAction == 2) {
            dismissProgress(pendingActivity);
            if (pendingActivity != null && pendingPayInfo != null && pendingPayCallback != null) {
                doPayWithChannel(pendingActivity, pendingPayInfo, pendingPayCallback, pendingPayType);
            }
        } else if (pendingAction == 3) {
            dismissProgress(pendingActivity);
            if (pendingActivity != null && pendingRechargeInfo != null && pendingPayCallback != null) {
                recharge(pendingActivity, pendingRechargeInfo, pendingPayCallback);
            }
        } else if (pendingAction == 4) {
            dismissProgress(pendingActivity);
            if (pendingActivity != null && pendingAccountName != null) {
                registerLogin(pendingActivity,pendingAccountName,pendingAccountId,pendingAccessToken,pendingExtraParam);
            }
        } else if (pendingAction == 5) {
            dismissProgress(pendingActivity);
            if (pendingActivity != null && pendingSignInfo != null && pendingSignCallback != null) {
                signPay(pendingActivity, pendingSignInfo, pendingSignCallback);
                pendingActivity = null;
                pendingSignInfo = null;
                pendingSignCallback = null;
            }
        }else if (pendingAction == 6) {
            registerMissOrder();
        }
    }


    /**
     * Codes 0 and 1 are dispatched to account callbacks as a logout, with the code passed as the
     * reason. Any other code only resets payFlow's in-progress state. In both cases an immediate
     * assist-view hide follows.
     */
    public void onLoginResult(int code) {
        LOG.i(XorDecoder.decode(new byte[]{}, 249), XorDecoder.decode(new byte[]{}, 254) + code);
        if (code != 0 && code != 1) {
            if (payFlow != null) {
                payFlow.resetInProgress();
            }
        } else {
            dispatchAccountResult(2, null, code);
        }

        sendHideAssitView(context.getPackageName(), 0,
                StringDecryptor.decode(new byte[]{}, 156));
    }

    private int getAppType() {
        return appType;
    }

    /**
     * Sends one fixed start event to StatReporter. doPay and doPayWithChannel call it once the pay
     * flow accepts a payment.
     */
    private void reportStart() {
        StatReporter.reportEvent(context, StringDecryptor.decode(new byte[]{}, 14));
    }

    /**
     * Compares the package saved in init with the given context's package. Before init packageName
     * is empty, so the result is false.
     */
    private static boolean isCurrentPackage(Context context) {
        String sdkPackage = getInstance().getPackageName();
        return !TextUtils.isEmpty(sdkPackage) && sdkPackage.equals(context.getPackageName());
    }

    /**
     * The app's own package is answered from the local appType. Any other package is looked up
     * through CommandServer.
     */
    public static int queryAppType(Context context, String packageName) {
        if (isCurrentPackage(context)) {
            return getInstance().getAppType();
        }
        return CommandServer.getInstance(context).getAppType(packageName);
    }

    /**
     * Stores the callback first, so both local refusals and the server's later answer arrive
     * through onVibrateStatus. Status 1 means unavailable and 2 means the withhold ability is
     * unsupported. Otherwise the query command is sent.
     */
    public void queryVibrateStatus(final VibrateStatusCallback callback) {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                vibrateCallback = callback;

                if (!isAvailable()) {
                    onVibrateStatus(1);
                    return;
                }
                if (!payFlow.isWithholdAbilitySupported()) {
                    onVibrateStatus(2);
                    return;
                }
                QueryVibrateEnableStatusCommand cmd = new QueryVibrateEnableStatusCommand();
                CommandClient.getInstance().sendCommandToServer(
                        context.getPackageName(), cmd);
            }
        });
    }

    /**
     * 查询缺失订单的结果回调方法
     */
    public void handleMissOrders(String result) {
        // Results that arrive before registerMissOrder has created the manager are dropped.
        if (missOrderManager != null) missOrderManager.handleMissOrders(result);
    }

    /**
     * Logs and returns while the feature is not ready. It throws if it is marked ready but has no
     * manager. The query itself runs on the handler thread, while the stat event is reported at
     * once on the caller's thread.
     */
    public void queryMissOrders(String uid) {
        if (!missOrderReady) {
            LOG.e(StringDecryptor.decode(new byte[]{}, 2), StringDecryptor.decode(new byte[]{}, 243));
            return;
        }
        if (missOrderManager == null) {
            throw new RuntimeException(StringDecryptor.decode(new byte[]{}, 112));
        }
        postToHandler(new Runnable() {
            @Override
            public void run() {
                missOrderManager.queryOrders();
            }
        });
        StatReporter.reportEvent(context, StringDecryptor.decode(new byte[]{}, 236),
                StringDecryptor.decode(new byte[]{}, 197));
    }

    /**
     * A null or empty list is only logged. The send is posted to the handler, while the joined
     * order numbers and the pending status are computed on the caller's thread, so a main-thread
     * caller gets a status read before the send runs.
     */
    public void reportMissOrders(final List<String> orderStr) {
        if (orderStr == null || orderStr.isEmpty()) {
            LOG.e(StringDecryptor.decode(new byte[]{}, 59), StringDecryptor.decode(new byte[]{}, 126));
            return;
        }
        if (!missOrderReady) {
            LOG.e(XorDecoder.decode(new byte[]{}, 57), XorDecoder.decode(new byte[]{}, 50));
            return;
        }
        if (missOrderManager == null) {
            throw new RuntimeException(StringDecryptor.decode(new byte[]{}, 124));
        }
        postToHandler(new Runnable() {
            @Override
            public void run() {
                missOrderManager.sendCompleteOrders(orderStr);
            }
        });

        // 拼接单号
        StringBuilder sb = new StringBuilder();
        // The separator goes after every element but the last. For example, ["a","b","c"] becomes
        // a, sep, b, sep, c.
        for (int i = 0; i < orderStr.size(); i++) {
            sb.append(orderStr.get(i));
            if (i < orderStr.size() - 1) {
                sb.append(StringDecryptor.decode(new byte[]{}, 2));
            }
        }
        // The stat status is one of two fixed values, chosen by whether the manager still holds
        // any of these orders as pending.
        boolean hasPending = missOrderManager.hasPendingOrder(orderStr);
        String status = hasPending ? XorDecoder.decode(new byte[]{}, 136) : StringDecryptor.decode(new byte[]{}, 150);
        if (!TextUtils.isEmpty(sb.toString()))
            StatReporter.reportEvent(context, StringDecryptor.decode(new byte[]{}, 8), status,
                    sb.toString());
    }

    /**
     * Does nothing while unavailable, which shows the toast. It also refuses with a warning unless
     * the pay ability is supported. The level sent is the caller's position.
     */
    public void showCoolLight(final int position) {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (!isAvailable()) return;
                if (!payFlow.isPayAbilitySupported()) {
                    LOG.w(XorDecoder.decode(new byte[]{}, 89), XorDecoder.decode(new byte[]{}, 71));
                    return;
                }
                ShowCoolLightCommand cmd = new ShowCoolLightCommand();
                cmd.setLevel(position);
                CommandClient.getInstance().sendCommandToServer(
                        context.getPackageName(), cmd);
            }
        });
    }

    /**
     * A null activity is ignored. While unavailable, the request becomes pendingAction 0 and a
     * progress dialog is shown. Otherwise channel info is reloaded, and payFlow.startLegacyPay
     * must accept before jump command type 2 is sent with a false flag, the saved open id, and an
     * extra true flag when the channel is enabled for the package.
     */
    public void jumpToAccount(final Activity activity) {
        if (activity == null) return;
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (!isAvailable()) {
                    pendingAction = 0;
                    pendingActivity = activity;
                    showProgress(activity);
                    LOG.i(XorDecoder.decode(new byte[]{}, 219), XorDecoder.decode(new byte[]{}, 226));
                    return;
                }
                ChannelInfoManager.getInstance().loadChannelInfo();
                pendingAction = -1;
                if (!payFlow.startLegacyPay(activity, getAppType())) {
                    return;
                }
                Map<String, String> params = new HashMap<String, String>();
                params.put(XorDecoder.decode(new byte[]{}, 210), String.valueOf(false));
                params.put(StringDecryptor.decode(new byte[]{}, 220), SettingsStore.of(context).getSavedOpenId());
                if (ChannelStorage.of(activity).isChannelEnabled(
                        activity.getPackageName(), false)) {
                    LOG.i(StringDecryptor.decode(new byte[]{}, 216), XorDecoder.decode(new byte[]{}, 23));
                    params.put(StringDecryptor.decode(new byte[]{}, 149), String.valueOf(true));
                }
                StatReporter.reportEvent(context,
                        StringDecryptor.decode(new byte[]{}, 231));
                JumpCommand cmd = new JumpCommand(activity, 2,
                        params);
                CommandClient.getInstance().sendCommandToServer(
                        activity.getPackageName(), cmd);
            }
        });
    }

    /**
     * The view is skipped when no account is stored and either the client version is below 1500 or
     * sdkInitialized is false. For example, version 1400 with no account returns early, while
     * version 1600 with no account continues. It is shown only in monitor state 4, only when
     * available, and as full screen when no activity is current.
     */
    private void updateAssitView(String msg) {
        LOG.d(XorDecoder.decode(new byte[]{}, 180), StringDecryptor.decode(new byte[]{}, 58));
        boolean hasAccount = PushRegistry.getInstance().findByPackage(
                context.getPackageName()) != null;
        boolean oldOs = Helpers.getAppVersionCode(context,
                StringDecryptor.decode(new byte[]{}, 249)) < 1500;
        if (!hasAccount && (oldOs || !sdkInitialized)) {
            LOG.i(XorDecoder.decode(new byte[]{}, 119), StringDecryptor.decode(new byte[]{}, 9) + hasAccount
                    + XorDecoder.decode(new byte[]{}, 14) + oldOs + StringDecryptor.decode(new byte[]{}, 146)
                    + sdkInitialized);
            return;
        }
        if (ActivityMonitor.getInstance().getState() != 4) {
            return;
        }

        // The saved size is read once from SettingsStore and then cached in assitViewSize.
        if (assitViewSize == null) {
            assitViewSize = SettingsStore.of(context).getAssitSize();
        }

        Activity activity = getCurrentActivity();
        boolean fullScreen = activity != null ? Helpers.isFullScreen(activity)
                : true;
        sendShowAssitView(context.getPackageName(), assitViewSize[0],
                assitViewSize[1], fullScreen, msg);
    }

    /**
     * Sends nothing while unavailable, and shows no toast in that case.
     */
    private void sendShowAssitView(String pkgName, int positionX, int positionY,
                                   boolean fullScreen, String msg) {
        if (checkAvailable(false)) {
            ShowAssitViewCommand cmd = new ShowAssitViewCommand();
            cmd.setCommandParams(positionX, positionY, fullScreen, msg);
            CommandClient.getInstance().sendCommandToServer(pkgName, cmd);
        }
    }

    /**
     * Like sendShowAssitView, it is silent while unavailable. delayMills is passed to the command
     * unchanged.
     */
    private void sendHideAssitView(String pkgName, long delayMills, String msg) {
        if (checkAvailable(false)) {
            HideAssitViewCommand cmd = new HideAssitViewCommand();
            cmd.setCommandParams(delayMills, msg);
            CommandClient.getInstance().sendCommandToServer(pkgName, cmd);
        }
    }

    /**
     * Post-increment returns the current value and then advances it, so successive calls return 0,
     * 1, 2 and so on.
     */
    public static int requestIdentifier () {
        return requestCodeIndex++;
    }

    /**
     * Hides only outside monitor state 4, the one state in which updateAssitView shows the view.
     */
    private void hideAssitViewIfNeeded(long delayMills, String msg) {
        LOG.d(XorDecoder.decode(new byte[]{}, 144), XorDecoder.decode(new byte[]{}, 249) + msg);
        if (ActivityMonitor.getInstance().getState() != 4) {
            sendHideAssitView(context.getPackageName(), delayMills, msg);
        }
    }

    /**
     * Before init there is no handler, so the runnable is dropped without running or reporting.
     */
    private void postToHandler(Runnable r) {
        if (handler != null) {
            handler.post(r);
        }
    }

    /**
     * Mutates payInfo before converting it to a map. For appType 1 with a stored notification,
     * uid, extUid and token come from that notification and its account name is added. For appType
     * 2, uid is copied from extUid. Any other type only logs an error. The added account-name
     * value is null except in the appType 1 case.
     */
    private Map<String, String> buildPayParams(VivoPayInfo payInfo){
        String accountName = null;
        if (this.appType == 1) {
            PushNotification notification = PushRegistry.getInstance()
                    .findByPackage(packageName);
            if (notification != null) {
                accountName = notification.getAccountName();
                payInfo.setUid(notification.getEffectiveName());
                payInfo.setExtUid(notification.getAccountName());
                payInfo.setToken(notification.getToken());
            }
        } else if (this.appType == 2) {
            payInfo.setUid(payInfo.getExtUid());
        } else {
            LOG.e(XorDecoder.decode(new byte[]{}, 247), XorDecoder.decode(new byte[]{}, 125));
        }

        Map<String, String> params = payInfo.toMapParams();
        params.put(XorDecoder.decode(new byte[]{}, 116), accountName);

        return params;
    }

    /**
     * Unlike the other requests, the availability check runs on the caller's thread. While
     * unavailable, all arguments are stored as pendingAction 4. Otherwise the login is registered
     * in PushRegistry and then sent to the server, both on the handler thread.
     */
    public void registerLogin(final Activity activity, final String accountName, final String openId, final String accessToken, final String mATime) {
        if (context == null) return;
        if (!isAvailable()) {
            pendingAction = 4;
            showProgress(activity);
            pendingAccountName = accountName;
            pendingActivity = activity;
            pendingAccountId = openId;
            pendingAccessToken = accessToken;
            pendingExtraParam = mATime;
            return;
        }
        pendingAction = -1;
        final PushNotification notification = new PushNotification();
        notification.setPackageName(context.getPackageName());
        notification.setAccountName(accountName);
        notification.setOpenId(openId);
        notification.setToken(accessToken);
        handler.post(new Runnable() {
            @Override
            public void run() {
                PushRegistry.getInstance().register(context.getPackageName(), notification, null);
                RegisterLoginCommand cmd = new RegisterLoginCommand();
                cmd.setCommandParams(accountName, openId, accessToken, mATime);
                CommandClient.getInstance().sendCommandToServer(
                        context.getPackageName(), cmd);
            }
        });
    }

    /**
     * Uses false for the flag, so the login is also dispatched to account callbacks.
     */
    public void loginAccount(PushNotification notification) {
        loginAccount(notification, false, StringDecryptor.decode(new byte[]{}, 63));
    }

    /**
     * Refreshes the assist view, then sends the login command with the saved app id and the flag.
     * Only when the flag is false are the account callbacks told of the login and a login event
     * reported.
     */
    public void loginAccount(PushNotification notification,
                             boolean mATime, String msg) {
        LOG.i(XorDecoder.decode(new byte[]{}, 239), StringDecryptor.decode(new byte[]{}, 227) + mATime);
        if (context == null) return;
        updateAssitView(StringDecryptor.decode(new byte[]{}, 35));

        ClientLoginCommand cmd = new ClientLoginCommand();
        cmd.setCommandParams(SettingsStore.of(context).getAppId(), mATime);
        CommandClient.getInstance().sendCommandToServer(
                context.getPackageName(), cmd);

        if (!mATime) {
            dispatchAccountResult(0, notification,-1);
            StatReporter.reportEvent(context, StringDecryptor.decode(new byte[]{}, 212));
        }
    }

    /**
     * Keeps one listener per kind. A second send before clearResultListener or
     * clearPayResultListener replaces the first listener.
     */
    public void sendCommand(BaseCommand command, ResultListener listener, String msg) {
        this.resultListener = listener;
        AuthenticFlow.getInstance().sendCommand(msg, command);
    }

    public void sendCommand(BaseCommand command, PayInfoListener listener, String msg) {
        this.payResultListener = listener;
        AuthenticFlow.getInstance().sendCommand(msg, command);
    }

    public void onResult(int result) {
        if (resultListener != null) {
            resultListener.onResult(result);
        }
    }

    public void clearResultListener() {
        resultListener = null;
    }

    public void clearPayResultListener() {
        payResultListener = null;
    }

    public void onPayInfo(VivoPayInfo payInfo) {
        if (payResultListener != null) {
            payResultListener.onPayInfo(payInfo);
        }
    }

    /**
     * Action 1 reaches the account callbacks as a login cancel and also stores false in the saved
     * login flag.
     */
    public void onAccountChanged(String msg) {
        LOG.i(StringDecryptor.decode(new byte[]{}, 171), XorDecoder.decode(new byte[]{}, 39));
        dispatchAccountResult(1, null,-1);
        StatReporter.reportEvent(context, StringDecryptor.decode(new byte[]{}, 10));
    }

    /**
     * Code 20002 marks a user-requested logout, while 20001 comes from activity state 6 and 20000
     * from a confirmed exit.
     */
    public void logout() {
        requestLogout(20002);
    }

    public void refreshAssitView() {
        updateAssitView(StringDecryptor.decode(new byte[]{}, 71));
    }

    public void refreshAssitViewAgain() {
        updateAssitView(StringDecryptor.decode(new byte[]{}, 96));
    }

    public void notifyPayResult(int code, boolean byCpOrder) {
        payFlow.notifyPayResult(code, byCpOrder);
    }

    public void onWindowStateChanged(boolean hasFocus, boolean inputShowing, int windowParam) {
        payFlow.onWindowStateChanged(hasFocus, inputShowing, windowParam);
    }

    /**
     * Does nothing, not even the stat report, when the order or the callback is null. Otherwise
     * the callback receives the code first and then the event is reported with null, the code and
     * the transaction number.
     */
    public void notifyPayResult(int code, OrderResultInfo order, VivoPayCallback callback) {
        if (order == null || callback == null) return;
        callback.onVivoPayResult(code, order);
        String[] mArg = new String[]{null,
                String.valueOf(code), order.getTransNo()};
        StatReporter.reportEvent(context, XorDecoder.decode(new byte[]{}, 126), mArg);
    }

    /**
     * Reports success with code 0 to the callback stored under either the cp order number or the
     * transaction number. An order without a stored callback is silently skipped, and the key is
     * removed in either case.
     */
    public void onOrderResult(OrderResultInfo order , boolean byCpOrder) {
        if (order == null) {
            return; // no order (a recharge's answer): no pay callback to look up
        }
        LOG.d(XorDecoder.decode(new byte[]{}, 159), StringDecryptor.decode(new byte[]{}, 200) + order.toString());
        String key = byCpOrder ? order.getCpOrderNumber() : order.getTransNo();
        VivoPayCallback callback = payCallbacks.get(key);
        notifyPayResult(0, order, callback);
        removePayCallback(key);
    }

    /**
     * 支付返回的自定义型返回值后的回调
     */
    public void onOrderResult(OrderResultInfo order, String resultCode, boolean byCpOrder){
        // The numeric resultCode becomes the callback's code. An empty or non-numeric value falls
        // back to -100, so "3" gives 3 and "abc" gives -100. The key is removed even when no
        // callback was stored.
        if (order == null) {
            return;
        }
        LOG.d(StringDecryptor.decode(new byte[]{}, 221), StringDecryptor.decode(new byte[]{}, 32) + order.toString()
                + XorDecoder.decode(new byte[]{}, 41) +resultCode );
        String key = byCpOrder ? order.getCpOrderNumber() : order.getTransNo();
        VivoPayCallback callback = payCallbacks.get(key);
        if (callback != null) {
            int code = -100;
            try {
                if(!TextUtils.isEmpty(resultCode)){
                    int intCode = Integer.valueOf(resultCode);
                    code = intCode;
                }
            } catch (NumberFormatException e) {
                LOG.i(XorDecoder.decode(new byte[]{}, 22), e.toString());
            }
            notifyPayResult(code, order, callback);
        }
        removePayCallback(key);
    }

    /**
     * Always reports code -1 to the matching callback and removes it. exitAct is only logged.
     */
    public void onOrderResult(OrderResultInfo order, boolean exitAct,
                              boolean byCpOrder) {
        if (order == null) {
            return;
        }
        LOG.d(XorDecoder.decode(new byte[]{}, 11), XorDecoder.decode(new byte[]{}, 175)
                + order.toString()+ XorDecoder.decode(new byte[]{}, 223)
                + exitAct);
        String key = byCpOrder ? order.getCpOrderNumber() : order.getTransNo();
        VivoPayCallback callback = payCallbacks.get(key);
        notifyPayResult(-1, order, callback);
        removePayCallback(key);
    }

    /**
     * Removing a key that is absent does nothing, so duplicate results for one order reach the
     * callback at most once.
     */
    private void removePayCallback(String key) {
        LOG.d(StringDecryptor.decode(new byte[]{}, 231), StringDecryptor.decode(new byte[]{}, 124) + key);
        payCallbacks.remove(key);
    }

    /**
     * Ignored when agreementNo is empty, which leaves any stored callback in place. resultCode
     * parses like in onOrderResult, with -100 for empty or non-numeric values. remove makes the
     * callback one-shot.
     */
    public void onSignPayResult(String resultCode, String msg, String agreementNo) {
        LOG.d(StringDecryptor.decode(new byte[]{}, 159), XorDecoder.decode(new byte[]{}, 80) + resultCode
                + StringDecryptor.decode(new byte[]{}, 93) + msg
                + StringDecryptor.decode(new byte[]{}, 33) + agreementNo);
        if (!TextUtils.isEmpty(agreementNo)) {
            int code;
            try {
                if (!TextUtils.isEmpty(resultCode)) {
                    code = Integer.valueOf(resultCode);
                } else {
                    code = -100;
                }
            } catch (NumberFormatException e) {
                LOG.i(XorDecoder.decode(new byte[]{}, 27), e.toString());
                code = -100;
            }
            SignPayResultCallback callback = signCallbacks.remove(agreementNo);
            if (callback != null) {
                callback.onSignPayResult(code, msg);
            }
        }
    }

    /**
     * Null payInfo or a null activity returns without any callback. For appType 2, the registry's
     * current package is set from extUid before posting. While unavailable, the payment is kept as
     * pendingAction 1. Otherwise payFlow.startPay must accept, and the callback is stored under
     * the callback key before any command is sent.
     */
    public void doPay(final Activity activity, final VivoPayInfo payInfo, final VivoPayCallback callback) {
        if (payInfo == null) return;
        if (activity == null) return;
        if (appType == 2) {
            PushRegistry.getInstance().setCurrentPackage(payInfo.getExtUid());
        }
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (!isAvailable()) {
                    pendingAction = 1;
                    pendingActivity = activity;
                    pendingPayInfo = payInfo;
                    pendingPayCallback = callback;
                    showProgress(activity);
                    return;
                }
                pendingAction = -1;
                // Payments that have a second number also need the version check in
                // checkMinVersion4200.
                if (payInfo.hasSecondNum()) {
                    if (!payFlow.checkMinVersion4200(activity)) return;
                }
                if (payFlow.startPay(activity, payInfo, callback, getAppType())) {
                    reportStart();
                    payCallbacks.put(payInfo.getCallbackKey(), callback);
                    int version = Helpers.getAppVersionCode(context,
                            XorDecoder.decode(new byte[]{}, 205));
                    JumpCommand cmd = null;
                    // Withhold payments use command type 45. Payments without extUid and access
                    // open id use type 27 below version 1500, or type 39 from 1500 up. All other
                    // payments use type 3. For example, version 1400 without either id converts
                    // units and uses 27, while 1600 uses 39.
                    if (payInfo.isWithHoldPay()) {
                        cmd = new JumpCommand(activity,
                                45,
                                buildPayParams(payInfo));
                    } else if (TextUtils.isEmpty(payInfo.getExtUid()) && TextUtils.isEmpty(payInfo.getAccessOpenid())) {
                        if (version < 1500) {
                            payInfo.unitConvert();
                            BaseRemoteClient client = updateController.getTask();
                            // The type 27 command is built only for a RemotePluginClient, after
                            // registering the client with type 0. For any other task, cmd stays
                            // null.
                            if (client instanceof RemotePluginClient) {
                                ((RemotePluginClient)client).registerClient(0);
                                cmd = new JumpCommand(activity,
                                        27,
                                        payInfo.toMapParams());
                            }
                        } else {
                            cmd = new JumpCommand(activity,
                                    39,
                                    payInfo.toMapParams());
                        }
                    } else {
                        if (version < 1500) {
                            // An appType of -1 registers as 1. Any other value is used as is, so 2
                            // stays 2.
                            int appType
                                    = getAppType() == -1 ?
                                    1 : getAppType();
                            {
                                BaseRemoteClient client = updateController.getTask();
                                if (client instanceof RemotePluginClient)
                                    ((RemotePluginClient)client).registerClient(appType);
                            }
                        }

                        cmd = new JumpCommand(activity,
                                3,
                                buildPayParams(payInfo));
                    }
                    logPayInfo(payInfo);
                    CommandClient.getInstance().sendCommandToServer(
                            activity.getPackageName(), cmd);
                    StatReporter.reportPayInfo(activity, payInfo);
                }
            }
        });
    }

    /**
     * Works like doPay with a channel, but it has no withhold branch and no registry update for
     * appType 2. The gate is jumpToClientPay, and the channel number is added as a parameter in
     * every branch.
     */
    public void doPayWithChannel(final Activity activity, final VivoPayInfo payInfo,
                                 final VivoPayCallback callback, final int channel) {
        if (payInfo == null) return;
        if (activity == null) return;
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (!isAvailable()) {
                    pendingAction = 2;
                    pendingActivity = activity;
                    pendingPayInfo = payInfo;
                    pendingPayCallback = callback;
                    pendingPayType = channel;
                    showProgress(activity);
                    return;
                }
                pendingAction = -1;
                // hasOpenId depends only on extUid, while the branch below also checks the access
                // open id.
                boolean hasOpenId = !TextUtils.isEmpty(payInfo.getExtUid());
                if (payInfo.hasSecondNum()) {
                    if (!payFlow.checkMinVersion4200(activity)) return;
                }
                if (payFlow.jumpToClientPay(activity, payInfo, callback, channel, getAppType(), hasOpenId)) {
                    reportStart();
                    payCallbacks.put(payInfo.getCallbackKey(), callback);
                    JumpCommand cmd = null;
                    // Without an account id, the paths are type 27 below 1500, for a
                    // RemotePluginClient only, and type 39 from 1500 up. With an account id, the
                    // type 40 command is built only for a RemotePluginClient.
                    if (TextUtils.isEmpty(payInfo.getExtUid()) && TextUtils.isEmpty(payInfo.getAccessOpenid())) {
                        int version = Helpers.getAppVersionCode(context,
                                StringDecryptor.decode(new byte[]{}, 226));
                        if (version < 1500) {
                            payInfo.unitConvert();
                            Map<String, String> params = payInfo.toMapParams();
                            params.put(XorDecoder.decode(new byte[]{}, 76),
                                    String.valueOf(channel));
                            BaseRemoteClient client = updateController.getTask();
                            if (client instanceof RemotePluginClient) {
                                ((RemotePluginClient)client).registerClient(0);
                                cmd = new JumpCommand(activity,
                                        27,
                                        params);
                            }
                        } else {
                            Map<String, String> params = payInfo.toMapParams();
                            params.put(StringDecryptor.decode(new byte[]{}, 142),
                                    String.valueOf(channel));
                            cmd = new JumpCommand(activity,
                                    39,
                                    params);
                        }
                    } else {
                        BaseRemoteClient client = updateController.getTask();
                        Map<String, String> params = buildPayParams(payInfo);
                        params.put(StringDecryptor.decode(new byte[]{}, 149), String.valueOf(channel));
                        if (client instanceof RemotePluginClient){
                            cmd = new JumpCommand(activity,
                                    40,
                                    params);
                        }
                    }
                    logPayInfo(payInfo);
                    CommandClient.getInstance().sendCommandToServer(
                            activity.getPackageName(), cmd);
                    StatReporter.reportPayInfo(activity, payInfo);
                }
            }
        });
    }

    /**
     * A missing cp order number fails immediately with -1. Otherwise the payment is marked as
     * pushed by the SDK and goes through doPay.
     */
    public void pushPay(Activity activity, VivoPayInfo payInfo,
                        VivoPayCallback callback) {
        if (payInfo == null || TextUtils.isEmpty(payInfo.getCpOrderNo())) {
            notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
            return;
        }
        payInfo.setPushBySdk(true);
        doPay(activity, payInfo, callback);
    }

    public void pushPayWithChannel(Activity activity, VivoPayInfo payInfo,
                                   VivoPayCallback callback, int channel) {
        if (payInfo == null || TextUtils.isEmpty(payInfo.getCpOrderNo())) {
            notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
            return;
        }
        payInfo.setPushBySdk(true);
        doPayWithChannel(activity, payInfo, callback, channel);
    }

    /**
     * Identical to pushPay, including the cp order number requirement.
     */
    public void relayPay(Activity activity, VivoPayInfo payInfo,
                         VivoPayCallback callback) {
        pushPay(activity, payInfo, callback);
    }

    /**
     * Requires a cp agreement number, failing with -1 otherwise. The withhold flag set here routes
     * doPay to command type 45.
     */
    public void withholdPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        if (payInfo == null || TextUtils.isEmpty(payInfo.getCpAgreementNo())) {
            notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
            return;
        }
        payInfo.setWithHoldPay(true);
        pushPay(activity, payInfo, callback);
    }

    private void logPayInfo(VivoPayInfo payInfo) {
        LOG.d(XorDecoder.decode(new byte[]{}, 102), StringDecryptor.decode(new byte[]{}, 18) + payInfo);
    }

    /**
     * Same as checkAvailable, but a toast tells the user when the remote side is not ready.
     */
    private boolean isAvailable() {
        return checkAvailable(true);
    }

    /**
     * Throws before init or after releaseContext, and also throws when the saved package does not
     * match the context. By state: 0 returns true silently. 2 returns false silently. 1 warns,
     * with an optional toast, and returns false. Any other value, such as 3, warns, posts
     * updateController.start() and returns false.
     */
    private boolean checkAvailable(boolean showToast) {
        if (context == null)
            throw new IllegalArgumentException(
                    StringDecryptor.decode(new byte[]{}, 70));
        final int state = updateController.getState();
        if (state != 2 && state != 0) {
            if (showToast)
                Toast.makeText(context,
                        Strings.get(StringDecryptor.decode(new byte[]{}, 67)),
                        Toast.LENGTH_SHORT).show();
            // The new Throwable attaches the caller's stack trace to the warning.
            LOG.w(StringDecryptor.decode(new byte[]{}, 106), XorDecoder.decode(new byte[]{}, 79)
                    + state, new Throwable());
        }
        if (!isCurrentPackage(context)) {
            throw new IllegalArgumentException(XorDecoder.decode(new byte[]{}, 237));
        }

        // restart the remote update for any state other than 0, 1 and 2
        if (state != 0 && state != 2 && state != 1) {
            postToHandler(new Runnable() {
                @Override
                public void run() {
                    LOG.i(XorDecoder.decode(new byte[]{}, 196), XorDecoder.decode(new byte[]{}, 63)
                            + state);
                    updateController.start();
                }
            });
        }
        return state == 0;
    }

    /**
     * A null activity is ignored, and while unavailable the request is kept as pendingAction 3.
     * Each recharge gets the next requestIdentifier value as its transaction number, so a counter
     * at 7 gives "7", and its callback is stored under that number.
     */
    public void recharge(final Activity activity, final VivoRechargeInfo info, final VivoPayCallback callback) {
        if (activity == null) return;
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (!isAvailable()) {
                    pendingAction = 3;
                    pendingActivity = activity;
                    pendingRechargeInfo = info;
                    pendingPayCallback = callback;
                    showProgress(activity);
                    return;
                }
                pendingAction = -1;
                info.setTransNo(String.valueOf(requestIdentifier()));
                Map<String, String> params = info.toMapParams();
                payCallbacks.put(info.getTransNo(), callback);
                params.put(XorDecoder.decode(new byte[]{}, 183),
                        String.valueOf(true));
                int version = Helpers.getAppVersionCode(activity,
                        XorDecoder.decode(new byte[]{}, 10));
                // A client version below 622 fails the recharge at once with -1 and drops its
                // callback. Otherwise jump command type 13 is sent.
                if (version < 622) {
                    OrderResultInfo order = new OrderResultInfo.Builder()
                            .transNo(info.getTransNo()).build();
                    notifyPayResult(-1, order,
                            payCallbacks.get(info.getTransNo()));
                    payCallbacks.remove(info.getTransNo());
                } else {
                    JumpCommand cmd = new JumpCommand(activity, 13, params);
                    CommandClient.getInstance().sendCommandToServer(
                            activity.getPackageName(), cmd);
                }
            }
        });
    }

    /**
     * A null callback means nothing happens. A null info answers -3 at once, and a null activity
     * returns silently. On the handler thread: unavailable means pendingAction 5; a failed info
     * check answers -3; a failed version check answers -1. Otherwise the callback is stored by
     * agreement number and jump type 49 is sent.
     */
    public void signPay(final Activity activity, final SignPayInfo info, final SignPayResultCallback callback) {
        if (callback == null) return;
        if (info == null) {
            callback.onSignPayResult(-3, null);
            return;
        }
        if (activity == null) return;
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (!isAvailable()) {
                    pendingAction = 5;
                    pendingActivity = activity;
                    pendingSignInfo = info;
                    pendingSignCallback = callback;
                    showProgress(activity);
                    return;
                }
                pendingAction = -1;
                // 检测参数是否符合
                if (!info.check()) {
                    LOG.d(XorDecoder.decode(new byte[]{}, 106),
                            info.toString());
                    callback.onSignPayResult(-3, null);
                    return;
                }
                if (!payFlow.checkMinVersion3370(activity)) {
                    callback.onSignPayResult(-1, null);
                    return;
                }

                signCallbacks.put(info.getCpAgreementNo(), callback);
                // An empty uid is filled with the effective name of the notification stored for
                // this package, if there is one.
                if (TextUtils.isEmpty(info.getUid())) {
                    PushNotification notification = PushRegistry.getInstance().findByPackage(getPackageName());
                    if (notification != null) info.setUid(notification.getEffectiveName());
                }

                JumpCommand cmd = new JumpCommand(activity, 49, info.toMapParams());
                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), cmd);
            }


        });
    }

    /**
     * Does nothing for a null or finishing activity. A new dialog is created only when none is
     * showing, and it cannot be cancelled by the user. Every call schedules its own 3-second
     * timeout, which dismisses the dialog and shows a toast if the state is still not 0.
     */
    private void showProgress(final Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            if (progressDialog == null || !progressDialog.isShowing()) {
                progressDialog = new ProgressDialog(activity);
            }
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(Strings.get(StringDecryptor.decode(new byte[]{}, 156)));
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissProgress(activity);
                    if (updateController != null && updateController.getState() != 0) {
                        Toast.makeText(context, Strings.get(StringDecryptor.decode(new byte[]{}, 75)), Toast.LENGTH_SHORT).show();
                    }
                }
            }, 3000);
        }
    }

    /**
     * Skipped when the given activity is null or finishing, in which case the shared dialog may
     * stay open until a timeout closes it.
     */
    private void dismissProgress(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * App types 0 and 2 never send a logout. They only reset payFlow's in-progress state. For
     * other types, the command is sent when the client version is at least 1500 or an account is
     * stored, so version 1400 with no account sends nothing.
     */
    public void requestLogout(int code) {
        if (appType == 0 || appType == 2) {
            if (payFlow != null) {
                payFlow.resetInProgress();
            }
            return;
        }

        if (context == null)
            return;
        boolean hasAccount = PushRegistry.getInstance().findByPackage(context.getPackageName()) != null;
        LOG.i(XorDecoder.decode(new byte[]{}, 13), XorDecoder.decode(new byte[]{}, 148) + code
                + StringDecryptor.decode(new byte[]{}, 9) + hasAccount);
        int version = Helpers.getAppVersionCode(context, StringDecryptor.decode(new byte[]{}, 198));
        if (version >= 1500 || hasAccount) {
            ClientRequestLogoutCommand cmd = new ClientRequestLogoutCommand();
            cmd.setCommandParams(code);
            CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
        }
    }

    /**
     * Saves the callback, then asks a RemotePluginClient whose server version is 600 or above for
     * confirmation with jump type 31. The answer arrives in handleExit or handleExitCancel. Older
     * servers and other clients confirm immediately.
     */
    public void exit(final Activity activity, final VivoExitCallback callback) {
        if (activity == null) return;
        postToHandler(new Runnable() {
            @Override
            public void run() {
                exitCallback = callback;
                BaseRemoteClient client = updateController.getTask();
                if (client instanceof RemotePluginClient) {
                    if (((RemotePluginClient)client).isServerVersionBelow600()) {
                        exitCallback.onExitConfirm();
                        exitCallback = null;
                        return;
                    }
                    JumpCommand cmd = new JumpCommand(activity, 31, null);
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), cmd);
                } else {
                    exitCallback.onExitConfirm();
                    exitCallback = null;
                }

            }
        });
    }

    public void ignore(String msg) {
    }

    /** The device fingerprint that the web pages ask for. */
    public String getFingerCode() {
        return android.os.Build.FINGERPRINT;
    }

    /**
     * Afterwards, checkAvailable throws, the activity listener ignores state changes, and init may
     * run again.
     */
    public void releaseContext() {
        context = null;
    }

    /**
     * Only a pending exit is confirmed, after logout code 20000 is requested. The pay in-progress
     * state is reset even when no exit is pending.
     */
    public void handleExit(String msg) {
        LOG.d(StringDecryptor.decode(new byte[]{}, 152), StringDecryptor.decode(new byte[]{}, 11) + msg);
        if (exitCallback != null) {
            requestLogout(20000);
            exitCallback.onExitConfirm();
            exitCallback = null;
        }
        
        if (payFlow != null) {
            payFlow.resetInProgress();
        }
    }

    /**
     * Delivers the cancel once and clears the slot. Without a pending exit it only logs.
     */
    public void handleExitCancel(String msg) {
        LOG.d(StringDecryptor.decode(new byte[]{}, 77), StringDecryptor.decode(new byte[]{}, 150)
                + msg);
        if (exitCallback != null) {
            exitCallback.onExitCancel();
            exitCallback = null;
        }
    }

    public Activity getCurrentActivity() {
        return ActivityMonitor.getInstance().getCurrentActivity();
    }

    /**
     * Only FORUM and SECRETARY trigger anything. Other jump types, a null type or a missing
     * context are logged and ignored.
     */
    public void openJump(final VivoConstants.JumpType type) {
        if (type == null) {
            LOG.e(XorDecoder.decode(new byte[]{}, 250), StringDecryptor.decode(new byte[]{}, 15));
            return;
        }
        if (context == null) {
            LOG.e(XorDecoder.decode(new byte[]{}, 8),
                    XorDecoder.decode(new byte[]{}, 174));
            return;
        }
        switch (type) {
            case FORUM:
                jumpToForum();
                break;
            case SECRETARY:
                showSecretary();
                break;
            default:
                break;
        }
    }

    /**
     * With an account, version 1540 and above sends an indirect command, while 600 to 1539 opens a
     * URL with the package substituted in. Without an account, version 1500 and above jumps with
     * type 2. All other cases, such as an account with version 500 or no account with 1200, open a
     * client activity with type 26.
     */
    private void jumpToForum() {
        int version = Helpers.getAppVersionCode(context, XorDecoder.decode(new byte[]{}, 102));
        PushNotification n = PushRegistry.getInstance().findByPackage(packageName);
        boolean hasAccount = n != null;

        if (hasAccount && version >= 600) {
            if (version >= 1540) {
                JumpIndirectCommand cmd = new JumpIndirectCommand();
                cmd.setParams(VivoConstants.JumpType.FORUM);
                CommandClient.getInstance().sendCommandToServer(packageName, cmd);
            } else {
                Map<String, String> params = new HashMap<>();
                params.put(XorDecoder.decode(new byte[]{}, 150), XorDecoder.decode(new byte[]{}, 30));
                params.put(XorDecoder.decode(new byte[]{}, 39), XorDecoder.decode(new byte[]{}, 126));
                String url = StringDecryptor.decode(new byte[]{}, 88).replace(XorDecoder.decode(new byte[]{}, 226), packageName);
                JumpUtils.jumpTo(getCurrentActivity(), url, packageName, params);
            }
        } else if (!hasAccount && version >= 1500) {
            Map<String, String> params = new HashMap<>();
            params.put(StringDecryptor.decode(new byte[]{}, 243), String.valueOf(true));
            JumpUtils.jumpTo(getCurrentActivity(), 2, packageName, params);
        } else {
            Map<String, String> params = new HashMap<>();
            params.put(XorDecoder.decode(new byte[]{}, 254), String.valueOf(26));
            params.put(XorDecoder.decode(new byte[]{}, 88), String.valueOf(true));
            Activity activity = getCurrentActivity();
            String clientName = context.getPackageName();
            JumpUtils.jumpToClientActivity(activity, StringDecryptor.decode(new byte[]{}, 229), clientName, params);
        }
    }

    /**
     * Delivers once and clears the slot, so a result without a pending request is dropped.
     */
    public void handleCommunityResult(boolean success, String vivoOpenId, String uid) {
        if (communityCallback != null) {
            communityCallback.onCommunityResult(success, vivoOpenId, uid);
            communityCallback = null;
        }
    }

    /**
     * While unavailable, the callback is neither stored nor answered. A RemotePluginClient whose
     * server is below 620 answers false with null ids at once. Otherwise the callback waits for
     * handleCommunityResult.
     */
    public void requestCommunity(final VivoCommunityCallback callback) {
        if (this.context == null) return;
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (!isAvailable()) return;
                communityCallback = callback;

                BaseRemoteClient task = updateController.getTask();
                if (task instanceof RemotePluginClient
                        && ((RemotePluginClient)task).isServerVersionBelow620()) {
                    communityCallback.onCommunityResult(false, null, null);
                    communityCallback = null;
                    return;
                }

                RequestCommunityCommand cmd = new RequestCommunityCommand();
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
            }
        });
    }


    /**
     * The version check runs first and needs payFlow from init. An unsupported version reports an
     * event and marks the feature not ready. A missing context or handler throws. While
     * unavailable, the handler is stored under pendingAction 6. When available, an already-stored
     * handler is kept rather than replaced, and then registration runs.
     */
    public void initMissOrder(final Context context, final MissOrderEventHandler msgHandler) {
        if (!payFlow.isVersionAtLeast5320(context)) {
            StatReporter.reportEvent(this.context, XorDecoder.decode(new byte[]{}, 94));
            // 不支持缺失订单功能, 输出日志
            missOrderReady = false;
            LOG.e(XorDecoder.decode(new byte[]{}, 8), XorDecoder.decode(new byte[]{}, 16));
            return;
        }
        if (this.context == null) {
            throw new RuntimeException(XorDecoder.decode(new byte[]{}, 145));
        }
        if (msgHandler == null) {
            throw new RuntimeException(XorDecoder.decode(new byte[]{}, 78));
        }
        if (!isAvailable()) {
            pendingAction = 6;
            missOrderHandler = msgHandler;
            LOG.i(XorDecoder.decode(new byte[]{}, 151), StringDecryptor.decode(new byte[]{}, 216));
            return;
        }
        pendingAction = -1;
        if(missOrderHandler == null) {
            missOrderHandler = msgHandler;
        }
        registerMissOrder();
    }


    /**
     * The handler is stored before the checks, so both refusals and later server answers reach it.
     * Error 1 means unavailable, with no toast, and 2 means the query ability is unsupported.
     * Otherwise the secretary is registered.
     */
    public void initSecretary(Context context, SecretaryHandler handler) {
        if (handler == null) {
            throw new RuntimeException(XorDecoder.decode(new byte[]{}, 139));
        }
        secretaryHandler = handler;

        if (!checkAvailable(false)) {
            secretaryHandler.onSecretaryEnable(false,
                    1);
            return;
        }
        if (!payFlow.isQueryAbilitySupported()) {
            secretaryHandler.onSecretaryEnable(false,
                    2);
            return;
        }

        registerSecretary();
    }

    public void onSecretaryEnable(boolean enable, int error) {
        if (secretaryHandler != null) {
            secretaryHandler.onSecretaryEnable(enable, error);
        }
    }

    /**
     * Counts that arrive before registerSecretary are logged and dropped.
     */
    public void onMessageCount(int count) {
        if (!secretaryRegistered) {
            LOG.e(StringDecryptor.decode(new byte[]{}, 113),
                    XorDecoder.decode(new byte[]{}, 216));
            return;
        }
        secretaryHandler.onMessageCountChanged(count);
    }

    /**
     * Fails silently, without a toast or callback, when unavailable or when the query ability is
     * unsupported.
     */
    public void showSecretary() {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (!checkAvailable(false)) return;
                if (!payFlow.isQueryAbilitySupported()) return;
                ShowSecretaryCommand cmd = new ShowSecretaryCommand();
                CommandClient.getInstance().sendCommandToServer(getPackageName(), cmd);
            }
        });
    }

    /**
     * Updates the cached size used by the next updateAssitView and persists it, so context must be
     * set.
     */
    public void setAssitViewSize(int sizeX, int sizeY) {
        if (assitViewSize == null) {
            assitViewSize = new int[2];
        }
        assitViewSize[0] = sizeX;
        assitViewSize[1] = sizeY;
        SettingsStore.of(context).saveAssitSize(sizeX, sizeY);
    }

    /**
     * Requires availability, which shows the toast when it fails, and the withhold ability.
     * Otherwise only a warning is logged and no vibration is sent.
     */
    public void playVibrate(final int effectId) {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (!isAvailable()) return;
                if (!payFlow.isWithholdAbilitySupported()) {
                    LOG.w(XorDecoder.decode(new byte[]{}, 253),
                            XorDecoder.decode(new byte[]{}, 155));
                    return;
                }
                GameVibrateCommand cmd = new GameVibrateCommand();
                cmd.setEffectID(effectId);
                CommandClient.getInstance().sendCommandToServer(
                        context.getPackageName(), cmd);
            }
        });
    }

    /**
     * Uses the same two checks as playVibrate before sending the cancel.
     */
    public void cancelVibrate() {
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (!isAvailable()) return;
                if (!payFlow.isWithholdAbilitySupported()) {
                    LOG.w(StringDecryptor.decode(new byte[]{}, 253),
                            XorDecoder.decode(new byte[]{}, 140));
                    return;
                }
                CancelVibrateCommand cmd = new CancelVibrateCommand();
                CommandClient.getInstance().sendCommandToServer(
                        context.getPackageName(), cmd);
            }
        });
    }

    /**
     * Delivers the status once and clears the slot. Statuses 1 and 2 come from the local checks in
     * queryVibrateStatus.
     */
    public void onVibrateStatus(int status) {
        if (this.vibrateCallback != null) {
            vibrateCallback.onReceivedVibrateStatus(status);
            this.vibrateCallback = null;
        }
    }



    /**
     * While unavailable, the callback is not stored and gets no answer. A client version above 0
     * and below 640 fails at once, so 600 fails while 0 or 640 sends the query.
     */
    public void queryRealNameInfo(final Activity activity, final VivoRealNameInfoCallback callback) {
        if (activity == null) return;
        postToHandler(new Runnable() {
            @Override
            public void run() {

                if (!isAvailable()) return;
                realNameInfoCallback = callback;

                int version = Helpers.getAppVersionCode(activity,
                        StringDecryptor.decode(new byte[]{}, 244));
                if (version > 0 && version < 640) {
                    if (realNameInfoCallback != null) {
                        realNameInfoCallback.onGetRealNameInfoFailed();
                        realNameInfoCallback = null;
                    }
                } else {
                    GetRealNameInfoCommand cmd = new GetRealNameInfoCommand();
                    CommandClient.getInstance().sendCommandToServer(
                            activity.getPackageName(), cmd);
                }
            }
        });
    }

    /**
     * An age of -1 is reported as a failure. Any other age is passed on with the flag. The slot is
     * cleared after either outcome.
     */
    public void onRealNameInfo(boolean realNameSB, int age) {
        if (realNameInfoCallback != null) {
            if (age == -1) {
                realNameInfoCallback.onGetRealNameInfoFailed();
            } else {
                realNameInfoCallback.onGetRealNameInfoSucc(realNameSB, age);
            }
            realNameInfoCallback = null;
        }
    }

    /**
     * A null context returns after logging. Once available, a client version above 640 stores the
     * callback by type and sends the request. Version 640 or lower answers at once with a fixed
     * code and an empty extInfo. A later registration for the same type replaces the earlier
     * callback.
     */
    public void registerVivoCallback(final Context context, final String type, final String extInfo, final VivoCallback callback){
        String info = StringDecryptor.decode(new byte[]{},211) + type;
        LOG.d(XorDecoder.decode(new byte[]{}, 93), info);
        if(context == null){
            return;
        }
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (!isAvailable()) return;
                int version = Helpers.getAppVersionCode(context, StringDecryptor.decode(new byte[]{}, 225));
                if (version > 640) {
                    callbackMap.put(type, callback);
                    VivoUnionCommand cmd = new VivoUnionCommand();
                    cmd.setCommandParams(type, extInfo);
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), cmd);
                } else {
                    callback.onCallbackResult(type, StringDecryptor.decode(new byte[]{}, 99), "");
                }
            }
        });
    }

    /**
     * The type is removed even when no callback was stored, so each registration is answered at
     * most once.
     */
    public void onCallbackResult(String type, String code, String extInfo){
        VivoCallback callback = callbackMap.get(type);
        if(callback != null) {
            callback.onCallbackResult(type, code, extInfo);
        }
        callbackMap.remove(type);
    }

    /**
     * Silently skipped when context is missing or the session is unavailable.
     */
    public void reportRoleInfo(final VivoRoleInfo info) {
        if (this.context == null) return;
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (!isAvailable()) return;

                RoleInfoReportCommand cmd = new RoleInfoReportCommand();
                cmd.setCommandParams(info);
                CommandClient.getInstance().sendCommandToServer(
                        context.getPackageName(), cmd);
            }
        });
    }

    /**
     * Answers only while fillRealNameCallback is set. Boolean.parseBoolean ignores case, so "TRUE"
     * gives status 1, while "yes", any other text or null gives 2.
     */
    public void onRealNameResult(String type, String msg) {
        LOG.d(StringDecryptor.decode(new byte[]{}, 113), XorDecoder.decode(new byte[]{}, 240) + type +
                StringDecryptor.decode(new byte[]{}, 137) + msg);
        if (fillRealNameCallback != null) {
            if (msg != null) {
                boolean result = Boolean.parseBoolean(msg);
                if (result) {
                    notifyRealNameStatus(1);
                } else {
                    notifyRealNameStatus(2);
                }
            } else {
                notifyRealNameStatus(2);
            }
        }
    }

    /**
     * Reports the status, delivers it and clears the slot. Callers must check that the callback is
     * non-null first.
     */
    private void notifyRealNameStatus(int status) {
        StatReporter.reportEvent(context, XorDecoder.decode(new byte[]{}, 49),
                String.valueOf(status));
        fillRealNameCallback.onRealNameStatus(status);
        fillRealNameCallback = null;
    }

    /**
     * Null is ignored. Callbacks are added on the handler thread and are never removed by this
     * class.
     */
    public void addAccountCallback(final Activity activity, final VivoAccountCallback callback) {
        if (callback == null) return;
        postToHandler(new Runnable() {
            @Override
            public void run() {
                if (accountCallbacks == null) {
                    accountCallbacks = new HashSet<>();
                }
                accountCallbacks.add(callback);
            }
        });
    }

    /**
     * Action 0 with a notification is a login, action 2 is a logout carrying the reason, and
     * anything else is a cancel. The saved boolean becomes true only for that login and false
     * otherwise, and it is written even when no callbacks are registered. commit writes
     * synchronously.
     */
    private void dispatchAccountResult(int action, PushNotification notification,int reason) {
        if (context != null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

            boolean newStatus = action == 0 && notification != null;
            preferences.edit()
                    .putBoolean(StringDecryptor.decode(new byte[]{}, 0),
                            newStatus).commit();
            if (notification != null) {
                SettingsStore.of(context).saveAccount(notification.getEffectiveName());
            }
        }

        if (accountCallbacks == null) {
            return;
        }
        for (VivoAccountCallback callback : accountCallbacks) {
            if (callback == null) continue;
            LOG.d(XorDecoder.decode(new byte[]{}, 120), StringDecryptor.decode(new byte[]{}, 119) + callback.toString());
            // For a login, each callback receives the masked open id, the account name and the
            // nickname, which falls back to the name when empty. PayManager's sign info is set
            // again for every callback in the loop.
            if (action == 0 && notification != null) {
                String nickName = notification.getNickName();
                if (TextUtils.isEmpty(nickName)) {
                    LOG.i(XorDecoder.decode(new byte[]{}, 31), XorDecoder.decode(new byte[]{}, 79));
                    nickName = notification.getName();
                }
                callback.onVivoAccountLogin(DataMasker.maskValue(notification.getOpenId()), notification.getAccountName(), nickName);
                PayManager.getInstance().setSignInfo(notification);
            } else if (action == 2) {
                callback.onVivoAccountLogout(reason);
            } else {
                callback.onVivoAccountLoginCancel();
            }
        }
    }
}
