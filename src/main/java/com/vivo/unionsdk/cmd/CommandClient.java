/*
 * Acts as a single shared link between the SDK and the service app. init keeps the app context and
 * registers the callback classes, and onInvokerChanged supplies the remote client. Outgoing
 * commands go over that client's AIDL service, or are handed to the client when the service is not
 * yet present. Incoming commands are matched by id to a registered Callback class. A fresh
 * instance parses the parameters and runs on the UI thread, so init must run first for callbacks
 * to get a context.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;
import android.util.SparseArray;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.callback.PayCallback;
import com.vivo.sdkplugin.callback.ResultCallback;
import com.vivo.unionsdk.remote.BaseRemoteClient;
import com.vivo.unionsdk.remote.RemotePluginClient;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

/**
 * The SDK's end of the command link to the vivo service app: sends commands over the remote client's
 * service and runs the commands the service sends back (Callbacks registered by id).
 */
public class CommandClient {
    private static final String TAG = "CommandClient";
    /** The SDK version that the service app is told with each command. */
    public static final int SDK_VERSION = 4771;
    private static final CommandClient INSTANCE = new CommandClient();

    private Context context;
    private BaseRemoteClient invoker;
    /**
     * Maps a command id to a class instead of an object, so each received command gets a new
     * instance and no parameters carry over between commands.
     */
    private final SparseArray<Class<? extends Callback>> callbacks = new SparseArray<>();

    public static CommandClient getInstance() {
        return INSTANCE;
    }

    /** Keeps the app context and registers the commands the service app answers with. */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        register(ResultCallback.class);
        register(PayCallback.class);
    }

    public void onInvokerChanged(BaseRemoteClient invoker) {
        this.invoker = invoker;
    }

    /**
     * A second registration for the same id replaces the first class.
     */
    public void registerCallback(int commandId, Class<? extends Callback> callbackClass) {
        callbacks.put(commandId, callbackClass);
    }

    /**
     * Builds one throwaway instance only to learn its id. The class therefore needs an accessible
     * no-argument constructor; if construction fails the error is logged and the class stays
     * unregistered.
     */
    private void register(Class<? extends Callback> callbackClass) {
        try {
            registerCallback(callbackClass.newInstance().getCommandId(), callbackClass);
        } catch (Exception e) {
            LOG.e(TAG, "cannot register " + callbackClass, e);
        }
    }

    /**
     * Null when the invoker is not a RemotePluginClient or when that client returns no service.
     */
    private ExecuteServiceAIDL service() {
        return invoker instanceof RemotePluginClient ? ((RemotePluginClient) invoker).getRemoteService() : null;
    }

    public void sendCommandToServer(String packageName, BaseCommand command) {
        if (command == null) {
            LOG.w(TAG, "no command to send");
            return;
        }
        ExecuteServiceAIDL service = service();
        if (service == null) {
            // Without a service, a plugin client gets the command through connectWithCommand; any
            // other invoker, or none, means the command is only logged and dropped.
            if (invoker instanceof RemotePluginClient) {
                ((RemotePluginClient) invoker).connectWithCommand(command);
            } else {
                LOG.w(TAG, "no service link, dropped " + command);
            }
            return;
        }
        try {
            // Any exception from the remote call is logged, and the command is not tried again.
            service.doCommand(command.getCommandKey(), command.getJsonArg(), packageName, SDK_VERSION);
        } catch (Exception e) {
            LOG.e(TAG, "send failed " + command, e);
        }
    }

    /**
     * Returns false both when there is no service and when the remote call throws.
     */
    public boolean checkApkAbility(String appKey) {
        ExecuteServiceAIDL service = service();
        if (service == null) {
            return false;
        }
        try {
            return service.checkApkAbility(appKey, null, null);
        } catch (Exception e) {
            return false;
        }
    }

    /** A command from the service: the Callback registered for its id runs it on the UI thread. */
    public void onReceiveServerCommand(int commandId, String params, final boolean replied) {
        Class<? extends Callback> callbackClass = callbacks.get(commandId);
        if (callbackClass == null) {
            LOG.w(TAG, "no callback for command " + commandId);
            return;
        }
        final Callback callback;
        try {
            callback = callbackClass.newInstance();
        } catch (Exception e) {
            LOG.e(TAG, "cannot create " + callbackClass, e);
            return;
        }
        // Parameters are parsed on the receiving thread before the task is posted, so doExec sees
        // them already filled.
        callback.parseJsonArg(params);
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                callback.doExec(context, replied);
            }
        });
    }
}
