/*
 * Drives the SDK settings singleton in a Robolectric app, either with a fake service app installed
 * and bound, or with none. ServiceApp is a binder stub that approves every ability check and
 * records each doCommand as "key json", so tests assert which commands the game sends. Each test
 * clears the singleton and enables the starter, calls init, then runs the main looper so that
 * posted binding and UI work happens before the assertions. Without the service app, actions wait
 * behind a progress dialog; with it, VivoSdkClient calls become commands.
 */
package com.vivo.unionsdk.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.Looper;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.unionsdk.activitymonitor.ActivityMonitor;
import com.vivo.unionsdk.client.VivoSdkClient;
import com.vivo.sdkplugin.data.PushNotification;
import com.vivo.sdkplugin.data.PushRegistry;
import com.vivo.unionsdk.cmd.GameVibrateCommand;
import com.vivo.unionsdk.cmd.RegisterLoginCommand;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoExitCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SdkSettingsTest {

    /**
     * Only doCommand keeps anything: the registration methods do nothing and checkApkAbility says
     * yes to every ability, so commands are all a test can observe.
     */
    private static class ServiceApp extends ExecuteServiceAIDL.Stub {
        final List<String> commands = new ArrayList<>();

        @Override
        public boolean checkApkAbility(String appKey, String ability, String extra) {
            return true;
        }

        @Override
        public void doCommand(String commandKey, String jsonArg, String packageName, int sdkVersion) {
            // Key and JSON argument are joined by one space; tests match the key as a prefix or
            // search the JSON text.
            commands.add(commandKey + " " + jsonArg);
        }

        @Override
        public void registerCallBack(String packageName, IAccountCallBack a, IPayAndRechargeCallBack p, int o, ISinglePayCallBack s) {
        }

        @Override
        public void registerClient(IClient client, String packageName, String appKey, int sdkCode, int sdkVersion) {
        }

        @Override
        public void registerProcessDeath(IBinder token, String packageName) {
        }
    }

    @Before
    public void freshSettings() throws Exception {
        // Clearing sInstance gives each test a new settings object; the starter is enabled too,
        // because it is a singleton that SdkStarterTest switches off.
        Field instance = SdkSettings.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        SdkStarter.getInstance().setEnabled(true, 1);
    }

    /** Settings for a game app on a device with the service app 7.0, not yet linked; returns the service app. */
    private static ServiceApp startedWithTheServiceApp() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo serviceApp = new PackageInfo();
        // The service app's package name is a hidden string, here the empty one.
        serviceApp.packageName = "";
        serviceApp.versionCode = 700;
        // Installing this package info makes the package manager report the service app at version
        // 700.
        shadowOf(app.getPackageManager()).installPackage(serviceApp);
        ServiceApp service = new ServiceApp();
        // Robolectric answers the app's bindService with this stub under the given component, and
        // delivers the connection when the main looper runs.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("vivo.service", "Service"), service);
        VivoConfigInfo config = new VivoConfigInfo();
        config.setAppType(1);
        // init gets the application, not an activity; activities come later through the calls
        // under test.
        SdkSettings.getInstance().init(app, "appKey", false, config);
        return service;
    }

    /** Settings for a game app on a device without the service app; returns the game's screen. */
    private static Activity startedWithoutTheServiceApp() {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VivoConfigInfo config = new VivoConfigInfo();
        config.setAppType(1);
        SdkSettings.getInstance().init(app, "appKey", false, config);
        // Idling runs everything init posted, so the no-service state is settled before the test
        // acts.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void withoutTheServiceAppAnActionWaitsBehindAProgressDialog() {
        Activity activity = startedWithoutTheServiceApp();
        assertNull(SdkSettings.getInstance().getRemoteClient());

        SdkSettings.getInstance().jumpToAccount(activity);
        // jumpToAccount posts its wait; idling makes the progress dialog and the toast appear.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowToast.shownToastCount() > 0);
    }

    @Test
    public void twoActionsWaitingForTheServiceAppLeaveNoDialogBehind() {
        Activity activity = startedWithoutTheServiceApp();

        SdkSettings.getInstance().jumpToAccount(activity);
        SdkSettings.getInstance().jumpToAccount(activity);
        // Each wait shows its dialog for three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);

        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void vivoClientSendsGameOperationsToTheServiceAppAsCommands() {
        ServiceApp service = startedWithTheServiceApp();
        // Half a second of looper time lets the binding and registration finish before any command
        // is sent.
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);

        VivoSdkClient client = new VivoSdkClient();
        // The effect id 3 is sent as the string "3" under "effectId" in the GameVibrateCommand
        // JSON.
        client.gameVibrate(3);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(service.commands.contains(GameVibrateCommand.ID + " {\"effectId\":\"3\"}"));

        final boolean[] confirmed = {false};
        // The exit runs with a new activity; the callback only sets a flag, so the test can see
        // whether it was confirmed.
        client.exit(Robolectric.buildActivity(Activity.class).setup().get(), new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                confirmed[0] = true;
            }

            @Override
            public void onExitCancel() {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // A service app from 6.0 on shows its own exit page: the command goes out, nothing is confirmed yet.
        assertEquals(false, confirmed[0]);
        // Only the jumpType field of the last command is checked; the rest of its JSON is left
        // open.
        assertTrue(service.commands.get(service.commands.size() - 1).contains("\"jumpType\":\"31\""));
    }

    @Test
    public void aResetBeforeTheServiceAppLinkIsMadeLetsTheLinkAndTheGameGoOnQuietly() {
        ServiceApp service = startedWithTheServiceApp();

        // reset runs before the looper has made the link, which is the order this test is about.
        new VivoSdkClient().reset();
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);

        // After a reset made before the link, no command at all reaches the service app.
        assertTrue(service.commands.isEmpty());
        // the game's screen goes to the back and comes to the front again
        ActivityMonitor.getInstance().setState(5);
        ActivityMonitor.getInstance().setState(4);
        // No assertion follows: the test passes as long as running the posted work after these
        // state changes throws nothing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void registeredLoginKeepsEachValueInItsOwnField() {
        ServiceApp service = startedWithTheServiceApp();
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);

        // Name, open id and token each go to their own field; the fifth value is not checked.
        SdkSettings.getInstance().registerLogin(Robolectric.buildActivity(Activity.class).setup().get(), "player", "open-1",
                "token-1", "1700000000");
        shadowOf(Looper.getMainLooper()).idle();

        // The account is looked up by the game's own package name in the registry that
        // registerLogin filled.
        PushNotification account = PushRegistry.getInstance().findByPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals("player", account.getAccountName());
        assertEquals("open-1", account.getOpenId());
        assertEquals("token-1", account.getToken());
        // The registration is also sent to the service app as its last command.
        assertTrue(service.commands.get(service.commands.size() - 1).startsWith(RegisterLoginCommand.ID + " "));
    }

    @Test
    public void aLoginResultWithoutAnAccountIsReportedAsACancelledLogin() {
        Activity activity = startedWithoutTheServiceApp();
        final List<String> heard = new ArrayList<>();
        SdkSettings.getInstance().addAccountCallback(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String userName, String openId, String authToken) {
                heard.add("login");
            }

            @Override
            public void onVivoAccountLogout(int requestCode) {
                heard.add("logout");
            }

            @Override
            public void onVivoAccountLoginCancel() {
                heard.add("cancel");
            }
        });
        // The callback is registered before the result arrives, and the looper runs in between so
        // that the registration takes effect first.
        shadowOf(Looper.getMainLooper()).idle();

        // A null account must reach the callback as exactly one cancel, with no login and no
        // logout.
        SdkSettings.getInstance().loginAccount(null);

        assertEquals(1, heard.size());
        assertEquals("cancel", heard.get(0));
    }

    @Test
    public void theSdkListensForTheServiceAppBeingInstalledOrReplaced() {
        Application app = RuntimeEnvironment.getApplication();
        VivoConfigInfo config = new VivoConfigInfo();
        config.setAppType(1);
        SdkSettings.getInstance().init(app, "appKey", false, config);

        boolean heard = false;
        // The flag is ORed across all receivers; a receiver counts only if one filter holds both
        // ACTION_PACKAGE_ADDED and ACTION_PACKAGE_REPLACED.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            heard |= wrapper.getIntentFilter().hasAction(Intent.ACTION_PACKAGE_ADDED)
                    && wrapper.getIntentFilter().hasAction(Intent.ACTION_PACKAGE_REPLACED);
        }
        assertTrue(heard);
    }
}
