/*
 * Runs NativeExpressAdController against the platform under Robolectric. A load with a position
 * and an express width delivers a NativeExpressVideoView whose first child is the platform's
 * NativeAdView; attaching it reports show, and clicking the platform view reports click. The
 * listener recorder and report reader come from KsFeedNativeAdTest, and the test also pins the
 * price the controller returns after the load. An empty position fails synchronously inside
 * loadAd.
 */
package com.vivo.mobilead.unified.nativeexpress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import app.nativead2.NativeAdView;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.view.media.NativeExpressVideoView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NativeExpressAdControllerTest {

    @Before
    public void setUp() {
        // Reports are read from the shared log, so lines left by earlier tests are removed first.
        ShadowLog.clear();
    }

    @Test
    public void loadAdLoadsThroughThePlatformAndRelaysShowAndClick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NativeExpressAdController ad = new NativeExpressAdController(activity,
                new AdParams.Builder("gdt-pos").setNativeExpressWidth(300).build());
        KsFeedNativeAdTest.Events events = new KsFeedNativeAdTest.Events();
        ad.setListener(events);
        ad.loadAd();
        // Results arrive on the main looper, so it is idled before the events are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("ready"), events.names);
        assertTrue(events.view instanceof NativeExpressVideoView);
        activity.setContentView(events.view);
        shadowOf(Looper.getMainLooper()).idle();
        NativeAdView platformView = (NativeAdView) events.view.getChildAt(0);
        platformView.performClick();
        assertEquals(List.of("ready", "show", "click"), events.names);
        // getPrice is pinned at -3002 for this load.
        assertEquals(-3002, ad.getPrice());

        String reports = KsFeedNativeAdTest.reports();
        assertTrue(reports, reports.contains("request"));
        assertTrue(reports, reports.contains("result=1"));
        assertTrue(reports, reports.contains("show"));
        assertTrue(reports, reports.contains("click"));
    }

    @Test
    public void aLoadWithoutPositionFailsAtOnce() {
        NativeExpressAdController ad = new NativeExpressAdController(RuntimeEnvironment.getApplication(),
                new AdParams.Builder("").build());
        KsFeedNativeAdTest.Events events = new KsFeedNativeAdTest.Events();
        ad.setListener(events);
        ad.loadAd();
        // No looper idle comes before this check: the failure with code 402116 is delivered during
        // loadAd.
        assertEquals(List.of("failed"), events.names);
        assertEquals(402116, events.error.getCode());
    }
}
