/*
 * Covers PangleNativeExpressAd. A load on an Activity delivers an ExpressMediaView; attaching it
 * and clicking its first child report show and click, and clicking that child's second child
 * reports close. An empty position fails during loadAd with code 402114, before any report line is
 * logged. Listener recording and report reading come from KsFeedNativeAdTest.
 */
package com.vivo.mobilead.unified.nativeexpress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.view.media.ExpressMediaView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PangleNativeExpressAdTest {

    @Before
    public void setUp() {
        ShadowLog.clear();
    }

    @Test
    public void loadsRendersAndRelaysShowClickAndDislikeThroughTheActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // In both tests this ad is built with the Activity rather than the application context.
        PangleNativeExpressAd ad = new PangleNativeExpressAd(activity, new AdParams.Builder("887").setNativeExpressWidth(300).build());
        KsFeedNativeAdTest.Events events = new KsFeedNativeAdTest.Events();
        ad.setListener(events);
        ad.loadAd();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("ready"), events.names);
        assertTrue(events.view instanceof ExpressMediaView);
        activity.setContentView(events.view);
        // The second idle runs the attach callbacks queued by setContentView, which is when show
        // is expected.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup express = (ViewGroup) events.view.getChildAt(0);
        express.performClick();
        // This click comes after the first one, so the expected list ends with click followed by
        // close.
        express.getChildAt(1).performClick();
        assertEquals(List.of("ready", "show", "click", "close"), events.names);

        String reports = KsFeedNativeAdTest.reports();
        assertTrue(reports, reports.contains("request"));
        assertTrue(reports, reports.contains("result=1"));
        assertTrue(reports, reports.contains("click"));
    }

    @Test
    public void aLoadWithoutPositionFailsBeforeThePlatformIsAsked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PangleNativeExpressAd ad = new PangleNativeExpressAd(activity, new AdParams.Builder("").build());
        KsFeedNativeAdTest.Events events = new KsFeedNativeAdTest.Events();
        ad.setListener(events);
        ad.loadAd();
        assertEquals(List.of("failed"), events.names);
        assertEquals(402114, events.error.getCode());
        // An empty report log shows the position check ran before the platform was asked, since no
        // request line was written.
        assertTrue(KsFeedNativeAdTest.reports().isEmpty());
    }
}
