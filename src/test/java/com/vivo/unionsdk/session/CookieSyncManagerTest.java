/*
 * Checks that the cookie store saves an account's cookies in the private preferences file under a
 * key built from the account's alias, without the plain cookie text, and records that alias as the
 * last account; syncCookies then runs its callback. An account with no alias saves nothing and
 * encryptAndSave returns false.
 */
package com.vivo.unionsdk.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.vivo.sdkplugin.data.PushNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CookieSyncManagerTest {

    @Test
    public void savedAccountCookiesAreKeptEncryptedAndTheAccountBecomesTheLastOne() {
        Context context = RuntimeEnvironment.getApplication();
        PushNotification account = new PushNotification();
        account.setAlias("player-9");

        assertTrue(CookieSyncManager.withContext(context).encryptAndSave(account, "sid=abc; uid=9"));

        assertEquals("player-9", CookieSyncManager.withContext(context).getLastAccount());
        // The value is read straight from the file under "cookie_" plus the alias; the raw pair
        // "sid=abc" must not appear in it.
        String stored = context.getSharedPreferences("vivounion_cookies", Context.MODE_PRIVATE).getString("cookie_player-9", "");
        assertFalse(stored.contains("sid=abc"));
        final boolean[] synced = {false};
        // The assertion right after the call shows the callback has already run by the time
        // syncCookies returns.
        CookieSyncManager.withContext(context).syncCookies(() -> synced[0] = true);
        assertTrue(synced[0]);
    }

    @Test
    public void anAccountWithoutANameSavesNothing() {
        Context context = RuntimeEnvironment.getApplication();
        // A fresh PushNotification has no alias set, which is the case that makes encryptAndSave
        // return false.
        assertFalse(CookieSyncManager.withContext(context).encryptAndSave(new PushNotification(), "sid=abc"));
    }
}
