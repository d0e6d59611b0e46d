/*
 * Tests RemotePluginClient, which binds to the service app's ExecuteServiceAIDL service, registers
 * itself and sends commands over it. ServiceApp logs each call as a string and keeps the IClient
 * and pay callback it receives. Robolectric returns it for the bind, and idling the main looper
 * for 200 ms lets binding and retries finish. Once CommandClient is pointed at the client,
 * commands reach doCommand as JSON with SDK version 4771. A fourth constructor argument of 700
 * leads to registerClient and then registerProcessDeath, 500 to registerCallBack, and three failed
 * binds end with code 3.
 */
package com.vivo.unionsdk.remote;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.sdkplugin.callback.ResultListener;
import com.vivo.unionsdk.cmd.GameVibrateCommand;
import com.vivo.unionsdk.session.SdkSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RemotePluginClientTest {

    /** The service app's side as this test plays it: it records what the SDK registers and sends. */
    private static class ServiceApp extends ExecuteServiceAIDL.Stub {
        /**
         * calls keeps every call in arrival order; client and payCallBack are kept so tests can
         * call back into the SDK as the service app would.
         */
        final List<String> calls = new ArrayList<>();
        IClient client;
        IPayAndRechargeCallBack payCallBack;

        @Override
        public boolean checkApkAbility(String appKey, String ability, String extra) {
            // Answers false for every ability.
            return false;
        }

        @Override
        public void doCommand(String commandKey, String jsonArg, String packageName, int sdkVersion) {
            // Logs the command key, its JSON and the SDK version, the form the assertions compare
            // against.
            calls.add("doCommand " + commandKey + " " + jsonArg + " " + sdkVersion);
        }

        @Override
        public void registerCallBack(String packageName, IAccountCallBack accountCallBack, IPayAndRechargeCallBack payCallBack,
                int orientation, ISinglePayCallBack singlePayCallBack) {
            calls.add("registerCallBack " + packageName);
            this.payCallBack = payCallBack;
        }

        @Override
        public void registerClient(IClient client, String packageName, String appKey, int sdkCode, int sdkVersion) {
            calls.add("registerClient " + packageName + " " + appKey + " " + sdkCode + " " + sdkVersion);
            this.client = client;
        }

        @Override
        public void registerProcessDeath(IBinder token, String packageName) {
            calls.add("registerProcessDeath " + packageName);
        }
    }

    @Test
    public void connectsRegistersTheClientAndSendsCommandsOverTheService() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceApp service = new ServiceApp();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("vivo.service", "Service"), service);
        final int[] result = {-1};
        // The listener receives the connection result code, 0 once bound and registered.
        RemotePluginClient client = new RemotePluginClient(app, "appKey", 1, 700, code -> result[0] = code);

        client.start();
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);

        assertEquals(0, result[0]);
        // "appKey 1 4771": the sdkCode is the constructor's 1, and 4771 is the SDK version sent,
        // not the 700 passed in.
        assertEquals("registerClient " + app.getPackageName() + " appKey 1 4771", service.calls.get(0));
        assertEquals("registerProcessDeath " + app.getPackageName(), service.calls.get(1));

        // Points CommandClient at this client, so sendCommandToServer goes over its service
        // connection.
        CommandClient.getInstance().onInvokerChanged(client);
        GameVibrateCommand command = new GameVibrateCommand();
        command.setEffectID(7);
        CommandClient.getInstance().sendCommandToServer(app.getPackageName(), command);
        // Effect ID 7 travels as the string "7" under the key effectId.
        assertEquals("doCommand " + GameVibrateCommand.ID + " {\"effectId\":\"7\"} 4771", service.calls.get(2));
    }

    @Test
    public void aCommandQueuedWhileDisconnectedIsSentOnceAcrossLaterReconnects() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceApp service = new ServiceApp();
        ComponentName name = new ComponentName("vivo.service", "Service");
        shadowOf(app).setComponentNameAndServiceForBindService(name, service);
        RemotePluginClient client = new RemotePluginClient(app, "appKey", 1, 700, code -> { });
        client.start();
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        CommandClient.getInstance().onInvokerChanged(client);
        // The connection the client bound with; calling it directly plays the system dropping and
        // restoring the service.
        ServiceConnection connection = shadowOf(app).getBoundServiceConnections().get(0);

        // Disconnecting before sending forces the command to be held rather than sent.
        connection.onServiceDisconnected(name);
        GameVibrateCommand command = new GameVibrateCommand();
        command.setEffectID(7);
        CommandClient.getInstance().sendCommandToServer(app.getPackageName(), command);
        shadowOf(Looper.getMainLooper()).idle();
        // the system brings the service back once more
        connection.onServiceDisconnected(name);
        // After a second drop and a reconnect, the held command must have gone out once in all,
        // not once per reconnect.
        connection.onServiceConnected(name, service);

        int sent = 0;
        for (String call : service.calls) {
            // Counts only vibrate commands, since the log also holds the registration calls.
            if (call.startsWith("doCommand " + GameVibrateCommand.ID + " ")) {
                sent++;
            }
        }
        assertEquals(1, sent);
    }

    @Test
    public void oldServiceAppsGetTheirCallbacksRegisteredAndARechargeAnswerIsTakenWithoutAnOrder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceApp service = new ServiceApp();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("vivo.service", "Service"), service);
        final int[] result = {-1};
        // 500 selects the older registration path, so registerCallBack is expected in place of
        // registerClient.
        new RemotePluginClient(app, "appKey", 1, 500, code -> result[0] = code).start();
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);

        assertEquals(0, result[0]);
        assertEquals("registerCallBack " + app.getPackageName(), service.calls.get(0));

        // a recharge names no pay order, so no pay callback is looked up or told
        service.payCallBack.rechargeResult("coin1", true, "", "token", "account");
        // A failed recharge with code "-1"; nothing is asserted afterwards, so the test checks
        // only that both answers run through the looper without throwing.
        service.payCallBack.rechargeResult("coin2", false, "-1", "token", "account");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void givesUpWithCode3AfterThreeFailedBinds() {
        Application app = RuntimeEnvironment.getApplication();
        // Binds with an empty action fail, so the client keeps retrying until it gives up.
        shadowOf(app).declareActionUnbindable("");
        final List<Integer> results = new ArrayList<>();
        new RemotePluginClient(app, "appKey", 1, 700, results::add).start();
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);

        // One result only: the failed attempts are not reported one by one, only the final code 3.
        assertEquals(1, results.size());
        assertEquals(3, (int) results.get(0));
    }

    @Test
    public void aResultTheServiceAppSendsBackReachesTheWaitingListener() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceApp service = new ServiceApp();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("vivo.service", "Service"), service);
        RemotePluginClient client = new RemotePluginClient(app, "appKey", 1, 700, code -> { });
        client.start();
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        // CommandClient is initialised with the app before the client is set, so the waiting
        // listener can be found when the result arrives.
        CommandClient.getInstance().init(app);
        CommandClient.getInstance().onInvokerChanged(client);
        final List<Integer> results = new ArrayList<>();
        // The cast picks the ResultListener form; the listener stays waiting until the service app
        // answers.
        SdkSettings.getInstance().sendCommand(new GameVibrateCommand(), (ResultListener) results::add, app.getPackageName());

        // The result's key is a hidden string (here empty); ResultCallback's id is 50202.
        service.client.doCommandCallback(50202, "{\"\":\"3\"}");
        shadowOf(Looper.getMainLooper()).idle();

        // One call with 3, the value from the JSON the service app sent back.
        assertEquals(1, results.size());
        assertEquals(3, (int) results.get(0));
    }
}
