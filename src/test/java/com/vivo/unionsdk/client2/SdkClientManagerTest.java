/*
 * Tests how the SDK chooses and starts the client that game calls are sent to. The proxy client
 * holds calls made before any client exists. When the init helper hands it a client, initSdk goes
 * first and the held calls follow on the main looper. ClientLoader.connect tries a registered
 * plug-in. When the plug-in file is missing or cannot be loaded, it reports SdkApiAdapter with
 * status 2 through its callback, and it delivers only once even when a load finishes just as its
 * five-second fallback fires. Queued main-looper work runs only where a test idles the looper
 * through Robolectric's shadow.
 */
package com.vivo.unionsdk.client2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.vivo.unionsdk.config2.ConfigCache;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.rule.PluginRegistry;
import com.vivo.unionsdk.rule.RuleInfo;
import com.vivo.unionsdk.client.SdkApiAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SdkClientManagerTest {

    /** A client that records the calls it is handed, in order. */
    private static ISdkClient recordingClient(final List<String> calls) {
        // A dynamic proxy sends every ISdkClient method to this one handler, so the recording
        // covers the whole interface without listing its methods.
        return (ISdkClient) Proxy.newProxyInstance(ISdkClient.class.getClassLoader(), new Class[]{ISdkClient.class},
                (proxy, method, args) -> {
                    // Only the method name is kept and the arguments are dropped, so tests can
                    // check which calls came and in what order, but not what they carried.
                    calls.add(method.getName());
                    // Every method returns null, so this client suits only calls whose result is
                    // void or an object; a primitive return type would fail on unboxing.
                    return null;
                });
    }

    @Test
    public void bootstrapRefusesWhenTheApiInterfacesAreNotTheExpectedOnes() {
        Context context = RuntimeEnvironment.getApplication();
        // The expected interface names are hidden strings; the ones here do not match them.
        assertThrows(RuntimeException.class, () -> SdkClientManager.getInstance().initialize(context, "appId", new VivoConfigInfo()));
    }

    @Test
    public void proxyQueuesCallsUntilTheClientIsReadyThenReplaysThemAfterInit() {
        // setup() takes the activity through create, start and resume, so payV2 receives a live
        // activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkClientManager manager = SdkClientManager.getInstance();
        VivoPayInfo payInfo = new VivoPayInfo.Builder().setCpOrderNo("cp-1").build();
        VivoPayCallback callback = (code, info) -> { };

        // No client has been handed to the manager yet, so this call can only be held until one
        // arrives.
        manager.getProxyClient().payV2(activity, payInfo, callback);
        // Drains the main looper first, so the pay call must still be waiting afterwards for the
        // replay below to be checked.
        shadowOf(Looper.getMainLooper()).idle();

        List<String> calls = new ArrayList<>();
        // Hands the recording client to the manager's init helper, which makes it the client
        // behind the proxy and triggers the replay.
        SdkClientManager.getInitHelper(manager).init(recordingClient(calls), activity, "appId", new HashMap<>(), () -> { }, null);
        shadowOf(Looper.getMainLooper()).idle();

        // initSdk at index 0 shows that init reaches the client before any replayed call; payV2 is
        // only required to be present, not at a fixed position.
        assertEquals("initSdk", calls.get(0));
        assertTrue(calls.contains("payV2"));
    }

    @Test
    public void pluginThatFailsItsChecksFallsBackToTheAppsOwnClient() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConfigCache.getInstance().init(context);
        RuleInfo rule = new RuleInfo();
        rule.packageName = "com.example.plugin";
        // The plug-in path goes in versionName, and no file is ever written there, so loading
        // cannot succeed.
        rule.versionName = context.getFilesDir() + "/missing.apk";
        rule.flag = 0;
        PluginRegistry.getInstance(context).register(rule);

        final CountDownLatch ready = new CountDownLatch(1);
        final ISdkClient[] client = new ISdkClient[1];
        final int[] status = new int[1];
        // connect reports once, through this callback, the chosen client and a status code; the
        // callback may run off the test thread, hence the latch and the arrays.
        new ClientLoader().connect(context, (c, s) -> {
            client[0] = c;
            status[0] = s;
            ready.countDown();
        }, 1);
        // Waits up to five seconds because connect reports asynchronously; a timeout fails here,
        // before the client is inspected.
        assertTrue(ready.await(5, TimeUnit.SECONDS));

        assertTrue(client[0] instanceof SdkApiAdapter);
        // Status 2 is what connect reports with the SdkApiAdapter fallback in both plug-in tests
        // here.
        assertEquals(2, status[0]);
    }

    @Test
    public void pluginThatCannotBeLoadedIsReportedAsFailedNotAsLoaded() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConfigCache.getInstance().init(context);
        java.io.File notAnApk = new java.io.File(context.getFilesDir(), "broken.apk");
        // A three-byte file is not a valid archive, so the plug-in exists on disk but cannot be
        // loaded.
        java.nio.file.Files.write(notAnApk.toPath(), new byte[]{1, 2, 3});
        RuleInfo rule = new RuleInfo();
        rule.packageName = "com.example.broken";
        rule.versionName = notAnApk.getAbsolutePath();
        rule.flag = 1;
        // Flag 1, version code 5000 and enabled true make the rule look installable (5000 is above
        // the refused 4771), so the fallback comes from the unreadable file.
        rule.versionCode = 5000;
        rule.enabled = true;
        PluginRegistry.getInstance(context).register(rule);

        final CountDownLatch ready = new CountDownLatch(1);
        final ISdkClient[] client = new ISdkClient[1];
        final int[] status = new int[1];
        new ClientLoader().connect(context, (c, s) -> {
            client[0] = c;
            status[0] = s;
            ready.countDown();
        }, 1);
        assertTrue(ready.await(5, TimeUnit.SECONDS));

        assertTrue(client[0] instanceof SdkApiAdapter);
        assertEquals(2, status[0]);
    }

    @Test
    public void startSdkInitsTheFallbackClientThroughTheQueue() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> calls = new ArrayList<>();
        ISdkClient fallback = recordingClient(calls);
        // Installs the recording client as the manager's remote client before the SDK starts, so
        // startSdk has a client to initialise.
        SdkClientManager.setRemoteClient(SdkClientManager.getInstance(), fallback);

        com.vivo.unionsdk.session.SdkInitializer.getInstance().init(context, "appId", new VivoConfigInfo());
        // startSdk queues initSdk on the main looper, and it only runs at the idle below.
        com.vivo.unionsdk.session.SdkInitializer.getInstance().startSdk();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("initSdk", calls.get(0));
    }

    @Test
    public void aLoadThatEndsAsTheFallbackFiresDeliversOneClient() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConfigCache.getInstance().init(context);
        final CountDownLatch delivering = new CountDownLatch(1);
        final CountDownLatch fallbackRan = new CountDownLatch(1);
        final CountDownLatch done = new CountDownLatch(1);
        final List<Integer> delivered = new ArrayList<>();
        // The callback tells the two paths apart by thread: on the main looper it is the timeout
        // fallback, elsewhere it is the loader's own delivery.
        new ClientLoader().connect(context, (c, s) -> {
            delivered.add(s);
            // A main-looper delivery records its status and releases the worker waiting below.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                fallbackRan.countDown();
                return;
            }
            // The loaded client is being handed over when the five seconds run out.
            delivering.countDown();
            try {
                // The worker waits at most one second for a fallback delivery, so the test moves
                // on even when none comes.
                fallbackRan.await(1, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            done.countDown();
        }, 1);
        // Ensures the worker is inside its delivery before the five-second timer is fired.
        assertTrue(delivering.await(5, TimeUnit.SECONDS));
        // idleFor advances the main looper's clock five seconds, which fires the fallback while
        // the worker's delivery is still in progress.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();

        // A single entry shows that the loader's delivery and the fallback exclude each other; two
        // entries would mean the game got two clients.
        assertEquals(1, delivered.size());
    }
}
