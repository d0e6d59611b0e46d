/*
 * Checks, under Robolectric, how the account manager singleton routes login results to a callback
 * registered for an activity, and where its web-page opener sends an address. Each test first
 * clears the singleton by reflection, so init and registerCallback always run on a new instance
 * before any result is dispatched. Callbacks are recorded as strings in one list, so a test can
 * assert their order and arguments as well as their count.
 */
package com.vivo.unionsdk.session;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.vivo.sdkplugin.data.PushNotification;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.ui.ClientActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {

    @Before
    public void freshManager() throws Exception {
        // The manager keeps the activities of the application it was first given; each test has a new one.
        Field instance = AccountManager.class.getDeclaredField("instance");
        // getDeclaredField with setAccessible lets the test write the static field whatever its
        // access; the first null of set is the ignored target object of a static field.
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Each callback appends one line, "login name openId token", "logout code" or "cancel", so a
     * test reads the kind and the arguments of every call in the order they came.
     */
    private static VivoAccountCallback recorder(final List<String> events) {
        return new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String userName, String openId, String authToken) {
                events.add("login " + userName + " " + openId + " " + authToken);
            }

            @Override
            public void onVivoAccountLogout(int requestCode) {
                events.add("logout " + requestCode);
            }

            @Override
            public void onVivoAccountLoginCancel() {
                events.add("cancel");
            }
        };
    }

    @Test
    public void loginLogoutAndCancelReachTheRegisteredCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        AccountManager.getInstance().init(activity, new VivoConfigInfo());
        AccountManager.getInstance().registerCallback(activity, recorder(events));
        PushNotification account = new PushNotification();
        account.setOpenId("open-1");
        account.setToken("token-1");
        account.setAccountName("player");

        // The first argument picks the outcome, as the assertions show: 0 delivers the account as
        // a login, 2 a logout carrying the third argument, and 1 a cancel.
        AccountManager.getInstance().dispatchLoginResult(0, account, -1);
        AccountManager.getInstance().dispatchLoginResult(2, null, 20002);
        AccountManager.getInstance().dispatchLoginResult(1, null, -1);

        assertEquals(3, events.size());
        assertEquals("logout 20002", events.get(1));
        assertEquals("cancel", events.get(2));
        // Only the prefix is pinned: the callback's first argument is the open id "open-1", not
        // the account name "player", and the rest of the line is left unchecked.
        assertEquals(true, events.get(0).startsWith("login open-1 "));
    }

    @Test
    public void webPageOpensInTheSdkPageHost() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AccountManager.getInstance().openWebPage(activity, "https://127.0.0.1/login", 0);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClientActivity.class.getName(), started.getComponent().getClassName());
        // The started page gets the calling app's package name under the game id extra.
        assertEquals(activity.getPackageName(), started.getStringExtra(ClientActivity.EXTRA_GAME_ID));
    }

    @Test
    public void anAddressThatIsNotOnTheNetworkOpensNoPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A file: address queues no activity, so getNextStartedActivity returns null.
        AccountManager.getInstance().openWebPage(activity, "file:///sdcard/page.html", 0);

        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
