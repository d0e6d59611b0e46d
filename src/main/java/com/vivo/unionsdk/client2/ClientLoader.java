/*
 * Builds the ISdkClient for the SDK. connect starts two tasks: a worker-thread load that may
 * install and load a plugin client picked by a registry rule, and a five-second main-thread timer
 * that supplies the built-in default client instead. Whichever task finishes first passes its
 * client to the callback while holding the lock on this loader, then clears the callback, so the
 * callback fires at most once per connect. Both creation paths also store a degrade client in the
 * client field, and getClient returns that field.
 */
package com.vivo.unionsdk.client2;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.unionsdk.nativelib.PluginLoader;
import com.vivo.unionsdk.config2.ConfigCache;
import com.vivo.unionsdk.dynamic.client.internal.ClientPolicyImpl;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.rule.PluginRegistry;
import com.vivo.unionsdk.rule.RuleInfo;
import com.vivo.unionsdk.rule.sync.RuleSyncManager;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

class ClientLoader {

    /**
     * Set by connect and cleared after the first delivery, so a null value means a client has
     * already been handed out.
     */
    private ClientCallback callback;
    private ISdkClient client; // Fallback client

    public ClientLoader() {
    }

    public void connect(final Context context, ClientCallback callback, final int version) {
        this.callback = callback;

        // Task 1 on main thread: falls back to the default client if loading takes longer than 5 s
        final SafetyTask uiTask = new SafetyTask() {
            @Override
            public void doTask() {
                synchronized (ClientLoader.this) {
                    if (ClientLoader.this.callback != null) {
                        // Status 3 is passed only on this timeout path.
                        ClientLoader.this.callback.onClientReady(createDefaultClient(context, version), 3);
                        ClientLoader.this.callback = null;
                    }
                }
            }
        };
        ThreadUtils.runOnUiThread(5000, uiTask);

        // Task 2 on worker thread
        ThreadUtils.runOnWorkerThread(new SafetyTask() {
            @Override
            public void doTask() {
                runLoad(context, version);
                // The timer is cancelled only after loading returns; if it has already fired, the
                // null-callback check in performLoad drops this second result.
                ThreadUtils.removeFromUiThread(uiTask);
            }
        });
    }

    private void runLoad(Context context, int version) {
        performLoad(context, version);
    }

    private void performLoad(Context context, int version) {
        int installResult = 0;
        RuleInfo selfRule;
        // Stays 1 unless a plugin attempt happens, in which case it becomes 0 on success or 2 when
        // no plugin client was created.
        int flags = 1;
        final CharSequence psSupport = ConfigCache.getInstance().getString(StringDecryptor.decryptString(new byte[]{}, 142), StringDecryptor.decryptString(new byte[]{}, 230));
        boolean psJudge = TextUtils.equals(psSupport, StringDecryptor.decryptString(new byte[]{}, 214));
        final String sdkLevel = ConfigCache.getInstance().getString(StringDecryptor.decryptString(new byte[]{}, 0), String.valueOf(23));
        // The configured minimum API level defaults to 23 when the config entry is missing.
        int apiLevel = Helpers.stringToInt(sdkLevel, 23);
        ISdkClient client = null;
        // The plugin route is tried only for a third-party app, when the config flag matches and
        // the device API level reaches the minimum; for example, with the default of 23, a device
        // on API 22 goes straight to the default client.
        if (Helpers.isThirdApp() && psJudge && Build.VERSION.SDK_INT >= apiLevel) {
            if (!Helpers.isVivoMobile()) {
                RuleSyncManager.sync(context); // synchronize rule infos
            }
            selfRule = PluginRegistry.getInstance(context).getRuleInfo(); // get target from registry

            if (selfRule != null) {
                LOG.d(StringDecryptor.decryptString(new byte[]{}, 169),  (XorDecoder.decode(new byte[]{}, 16) + selfRule.packageName));
                client = tryPluginClient(context, selfRule, version);
                // A null client counts as result 2 and is reported before the fallback runs,
                // whether the install failed or an exception was thrown.
                installResult = client == null ? 2 : 0;
                StabilityReporter.report(context, installResult, selfRule.packageName, 1);
                flags = installResult;
            }
        }
        if (client == null) {
            LOG.d(XorDecoder.decode(new byte[]{}, 122), StringDecryptor.decryptString(new byte[]{}, 194));
            client = createDefaultClient(context, version); // fallback
        }
        // Uses the same lock as the timer task, so only one of the two paths delivers a client.
        synchronized (this) {
            if (callback != null) {
                callback.onClientReady(client, flags);
                callback = null;
            }
        }
    }

    private ISdkClient tryPluginClient(Context context, RuleInfo info, int version) {
        // Catching Throwable means that errors thrown while loading plugin classes also lead to
        // the default client, not just exceptions.
        try {
            return createPluginClient(context, info, version); // plugin load
        } catch (Throwable e) {
            CrashReporter.getInstance().report(e, false); // crash record
            return null; // the caller reports the failure and falls back to the default client
        }
    }


    private ISdkClient createPluginClient(Context context, RuleInfo selfRule, int version) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        // Returns null without loading anything when installation fails, which the caller treats
        // as a failed attempt.
        if (!PluginLoader.install(context, selfRule)) {
            return null;
        }
        ClassLoader classLoader = PluginLoader.loadPlugin(context, selfRule);
        // The policy class is resolved through the plugin's class loader and is only initialized
        // when newInstance runs.
        IClientPolicy policy = (IClientPolicy) Class.forName(XorDecoder.decode(new byte[]{}, 160), false, classLoader).newInstance();
        // Overwrites the shared client field with the plugin's degrade client; getClient returns
        // this field, not the client handed to the callback.
        client = policy.createDegradeClient(context);

        // Collect activity info
        SparseArray<ActivityInfo> infos = SdkClientManager.getInstance().collectActivityInfo(context);
        return policy.createClient(context, XorDecoder.decode(new byte[]{}, 96), infos, version);
    }

    /**
     * Can run on the main thread from the timer or on the worker thread as the fallback, and it
     * also overwrites the client field.
     */
    private ISdkClient createDefaultClient(Context context, int version) {
        IClientPolicy policy = new ClientPolicyImpl();

        client = policy.createDegradeClient(context);

        // Collect activity info
        SparseArray<ActivityInfo> infos = SdkClientManager.getInstance().collectActivityInfo(context);
        return policy.createClient(context, XorDecoder.decode(new byte[]{}, 35), infos, version);
    }

    public ISdkClient getClient() {
        return client;
    }

    /**
     * The status is 0 when the plugin loaded, 1 when the plugin route was not tried, 2 when the
     * plugin attempt failed, and 3 on timeout.
     */
    public interface ClientCallback {
        void onClientReady(ISdkClient client, int status);
    }

}
