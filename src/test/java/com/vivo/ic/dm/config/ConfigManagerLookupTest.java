/*
 * Checks that ConfigManager, after init, reads string values from the device config preferences
 * and returns the fallback for any other case.
 */
package com.vivo.ic.dm.config;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerLookupTest {

    @Test
    public void looksUpTheDeviceConfigPrefsAndFallsBackToTheDefault() {
        Context app = RuntimeEnvironment.getApplication();
        // the config prefs' name is hidden data: an empty name here
        app.getSharedPreferences("", Context.MODE_PRIVATE).edit()
                .putString("probe_host", "probe.example")
                .putInt("retries", 3)
                .commit();
        // The manager is a singleton, and init binds it to the application's preferences written
        // just above.
        ConfigManager manager = ConfigManager.getInstance();
        manager.init(app);

        assertEquals("probe.example", manager.getConfig("probe_host", "fallback"));
        // "retries" holds an int, and getConfig returns the fallback for it instead of converting
        // the number to text.
        assertEquals("fallback", manager.getConfig("retries", "fallback"));
        assertEquals("fallback", manager.getConfig("absent", "fallback"));
        // The empty key and the absent key both come back as the fallback.
        assertEquals("fallback", manager.getConfig("", "fallback"));
    }
}
