/*
 * Checks ad rules in AdUtils and the helpers beside it against the Robolectric application. The
 * rules covered are how a deferred link's install state picks an action, when an ad expires from
 * its display time and interval, and how a remote experiment config replaces an ad type's
 * lifetime. It also covers parsing ad info from JSON, the type-code fallback, per-id counting in
 * ReportManager and two small guards.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import adconfig.AdCallback;
import android.content.Context;
import app.model.AdData;
import app.remote.RemoteConfig;
import model.AdInfo;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowSystemClock;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdUtilsRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void deferredLinkActionDependsOnInstallState() throws Exception {
        // the hidden field names all read as "", so one "" entry stands for the action type
        JSONObject installed = new JSONObject().put("deferred_link", context.getPackageName()).put("", 1);
        // The package named by deferred_link is this app's own, so it is installed and the action
        // resolves to 2.
        assertEquals(2, AdUtils.resolveAction(context, installed));
        JSONObject missing = new JSONObject().put("deferred_link", "no.such.app").put("", 2);
        // A package that is not installed resolves to 1.
        assertEquals(1, AdUtils.resolveAction(context, missing));
        // With no deferred_link at all the result is 0, even though an action value is present.
        assertEquals(0, AdUtils.resolveAction(context, new JSONObject().put("", 2)));
    }

    @Test
    public void adExpiresAfterItsIntervalFromTheDisplayTime() throws Exception {
        ShadowSystemClock.advanceBy(Duration.ofHours(3));
        // Both ads were shown 120 minutes ago. The results fit an interval counted in minutes: 120
        // is past 60 but not past 180.
        long twoHoursAgo = System.currentTimeMillis() - 2 * 3600_000L;
        AdData shortLived = new AdData(new JSONObject().put("interval", 60).put("display_time", twoHoursAgo));
        AdData longLived = new AdData(new JSONObject().put("interval", 180).put("display_time", twoHoursAgo));
        assertTrue(AdUtils.isExpiredFor(shortLived));
        assertFalse(AdUtils.isExpiredFor(longLived));
        // A code of 46 is expected to count as declined.
        assertTrue(AdUtils.isDeclinedFor(new AdData(new JSONObject().put("code", 46))));
        // Mode 3 passes the order rule, while a null ad is refused rather than throwing.
        assertTrue(AdUtils.isAllowedByOrder(new AdData(new JSONObject().put("mode", 3))));
        assertFalse(AdUtils.isAllowedByOrder(null));
    }

    @Test
    public void anExperimentsAetSetsTheLifetimeOfItsAdType() throws Exception {
        ShadowSystemClock.advanceBy(Duration.ofHours(3));
        // Forty minutes is inside the default lifetime but past the 30 that the config below sets.
        long fortyMinutesAgo = System.currentTimeMillis() - 40 * 60_000L;
        AdData nativeAd = new AdData(new JSONObject().put("display_time", fortyMinutesAgo));
        nativeAd.callback = AdCallback.NATIVEEXPRESSAD;
        // without a config the lifetime is 1560 minutes
        assertFalse(AdUtils.isExpiredFor(nativeAd));
        // The key ending in 6 is the one this native express ad's lifetime is read from. Its aet
        // of 30 replaces the default, so the forty-minute-old ad now counts as expired.
        RemoteConfig.getPrefs().edit().putString("eaetcfg_6", "{\"rc\":4,\"p\":{\"aet\":30}}").commit();
        assertTrue(AdUtils.isExpiredFor(nativeAd));
    }

    @Test
    public void adJsonParsesAndTypeCodeFallsBackTo50() throws Exception {
        // A JSON object carrying a placement id parses into an AdInfo that holds it.
        AdInfo info = AdInfoParser.parse(new JSONObject().put("", "p1"));
        assertEquals("p1", info.placementId);
        // An empty object parses to null instead of an empty AdInfo.
        assertNull(AdInfoParser.parse(new JSONObject()));
        // With no remote value stored, both splash and unified banner fall back to type code 50.
        assertEquals(50, AdTypeResolver.resolveCode(AdCallback.SPLASH, "x"));
        assertEquals(50, AdTypeResolver.resolveCode(AdCallback.UNIFIED_BANNER, "x"));
        // Storing 12 under "_x" replaces the fallback for the banner resolved with "x".
        RemoteConfig.getPrefs().edit().putString("_x", "12").commit();
        assertEquals(12, AdTypeResolver.resolveCode(AdCallback.UNIFIED_BANNER, "x"));
    }

    @Test
    public void reportManagerCountsFailuresPerAdId() {
        ReportManager manager = new ReportManager();
        app.ad.AdData ad = new app.ad.AdData(AdCallback.SPLASH, "pos1", "", null);
        // EventDispatcher.pending is static and may already hold entries, so only its growth is
        // compared.
        int before = app.report.EventDispatcher.pending.size();
        manager.dispatchEvent(ad);
        manager.dispatchEvent(ad);
        // Both dispatches of the same ad count against its position id pos1, giving 2. An id with
        // no dispatches reads 0.
        assertEquals(2, manager.getCachedCount("pos1"));
        assertEquals(0, manager.getCachedCount(""));
        // Each dispatch also queues exactly one event.
        assertEquals(before + 2, app.report.EventDispatcher.pending.size());
    }

    @Test
    public void theGuardPassesOnceTheApplicationHasRegisteredItsContext() {
        // Robolectric creates the application before the test body runs, so the guard's check is
        // expected to succeed.
        assertTrue(InitGuard.verifyState());
    }

    @Test
    public void aTextIsValidUnlessItIsMissingOrBlank() {
        assertTrue(StringChecker.isValid("abc"));
        assertFalse(StringChecker.isValid(null));
        // Text made only of whitespace counts as blank and is refused just like null.
        assertFalse(StringChecker.isValid(" "));
    }
}
