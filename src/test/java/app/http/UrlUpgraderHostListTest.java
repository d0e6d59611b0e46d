/*
 * Robolectric tests of UrlUpgrader.upgradeUrl against an allowed host list read from shared
 * preferences. They check the returned URL and the logged event, which carries the ad type and an
 * outcome of 1 or 0.
 */
package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import app.analytics.EventDispatcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UrlUpgraderHostListTest {

    @Before
    public void setUp() {
        // Clearing the static host list keeps a list held over from an earlier test from being
        // reused.
        UrlUpgrader.allowedHosts = null;
        // commit writes synchronously, so the host list is stored before any test body runs.
        RuntimeEnvironment.getApplication().getSharedPreferences(UrlUpgrader.PREFS_NAME, 0).edit()
                .putString(UrlUpgrader.ALLOWED_HOSTS_KEY, "cdn.example,img.example").commit();
        ShadowLog.clear();
    }

    /**
     * Returns the message of the newest log entry under the dispatcher tag, and throws if nothing
     * was logged.
     */
    public String lastEvent() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(EventDispatcher.TAG);
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void httpOnAnAllowedHostBecomesHttpsAndReportsOne() {
        // img.example is on the stored list, so http becomes https while the path and query are
        // kept.
        assertEquals("https://img.example/a.png?x=1", UrlUpgrader.upgradeUrl("http://img.example/a.png?x=1", 3));
        assertTrue(lastEvent(), lastEvent().startsWith("event 9720000 adType 3 outcome 1 "));
    }

    @Test
    public void otherHostsStayAndReportZero() {
        assertEquals("http://other.example/a", UrlUpgrader.upgradeUrl("http://other.example/a", 2));
        assertTrue(lastEvent(), lastEvent().startsWith("event 9720000 adType 2 outcome 0 "));
        // An https URL comes back unchanged and logs nothing: the count stays at the single entry
        // from the first call.
        assertEquals("https://img.example/a", UrlUpgrader.upgradeUrl("https://img.example/a", 2));
        assertEquals(1, ShadowLog.getLogsForTag(EventDispatcher.TAG).size());
    }
}
