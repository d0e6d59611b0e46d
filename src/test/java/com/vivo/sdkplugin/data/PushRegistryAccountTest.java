/*
 * Checks that the PushRegistry singleton keeps accounts registered under the running app's own
 * package and finds them by package or by app key. An account registered under another package is
 * found by neither lookup. Also checks that PushNotification is built from and written back to a
 * string map. The registry is initialised with the application before anything is registered.
 */
package com.vivo.sdkplugin.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushRegistryAccountTest {

    /**
     * The user name and token derive from the open id, so for open id "7" the getters below read
     * "player-7" and "token-7".
     */
    private static PushNotification account(String packageName, String openId) {
        PushNotification account = new PushNotification();
        account.setPackageName(packageName);
        account.setOpenId(openId);
        account.setAccountName("player-" + openId);
        account.setToken("token-" + openId);
        return account;
    }

    @Test
    public void keepsOnlyThisAppsAccountsAndFindsThemByPackageAndKey() {
        Context app = RuntimeEnvironment.getApplication();
        PushRegistry registry = PushRegistry.getInstance();
        registry.init(app);
        String own = app.getPackageName();

        PushNotification sub = account("sub.account", "7");
        sub.setAppKey("parent.account");
        PushNotification parent = account("parent.account", "1");
        // The sub account comes first and the parent second; the sub account's app key names the
        // parent's package, which is how findByAppKey reaches the parent.
        registry.register(own, sub, parent);
        // A null parent is accepted.
        registry.register("other.app", account("other.account", "9"), null);

        PushNotification found = registry.findByPackage(own);
        assertSame(sub, found);
        assertEquals("7", found.getUserId());
        assertEquals("player-7", found.getUserName());
        assertEquals("token-7", found.getAuthToken());
        // The sub account's app key leads back to the parent registered with it.
        assertSame(parent, registry.findByAppKey(found.getAppKey()));
        // Registered under another package, this account is found neither by that package nor by
        // its own package as an app key.
        assertNull(registry.findByPackage("other.app"));
        assertNull(registry.findByAppKey("other.account"));
    }

    @Test
    public void buildsFromAMapAndRefusesAnEmptyOne() {
        Map<String, String> fields = new HashMap<String, String>();
        // An empty map yields null rather than an empty notification.
        assertNull(PushNotification.fromMap(fields));
        // the field names are hidden data (all empty here), so every field reads the one entry
        fields.put("", "com.game");
        PushNotification message = PushNotification.fromMap(fields);
        assertEquals("com.game", message.getPackageName());
        assertEquals("com.game", message.getEffectiveName());
        // A single input entry gives a single entry when written back.
        assertEquals(1, message.toMap().size());
    }
}
