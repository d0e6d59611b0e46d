package com.vivo.mobilead.unified.nativeexpress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import event.AdEventCallback;
import app.contracts.AdProvider;
import app.nativead2.AdSize;
import app.nativead2.NativeAdView;

import com.qq.e.ads.o0Oo0o0_2;
import com.qq.e.comm.pi.GdtAdProvider;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.view.media.NativeExpressVideoView;

import event.AdEvent;
import event.AdEventListener;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NativeExpressAdControllerTest {
    private final AdProvider original = o0Oo0o0_2.provider;
    private AdEventListener platformEvents;

    @Before
    public void setUp() {
        ShadowLog.clear();
        final GdtAdProvider gdt = new GdtAdProvider();
        // Keeps the event channel the platform reports on, so that the test can act as the user.
        o0Oo0o0_2.provider = new AdProvider() {
            @Override
            public Object createAd(Context context, String appId, String posId, String token, AdEventCallback callback) {
                return gdt.createAd(context, appId, posId, token, callback);
            }

            @Override
            public Object createAd(Context context, AdSize adSize, String appId, String posId, String token, AdEventListener listener) {
                platformEvents = listener;
                return gdt.createAd(context, adSize, appId, posId, token, listener);
            }
        };
    }

    @After
    public void tearDown() {
        o0Oo0o0_2.provider = original;
    }

    @Test
    public void loadAdLoadsThroughThePlatformAndRelaysExposureClickAndClose() {
        NativeExpressAdController ad = new NativeExpressAdController(RuntimeEnvironment.getApplication(),
                new AdParams.Builder("gdt-pos").setNativeExpressWidth(300).build());
        KsFeedNativeAdTest.Events events = new KsFeedNativeAdTest.Events();
        ad.setListener(events);
        ad.loadAd();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("ready"), events.names);
        assertTrue(events.view instanceof NativeExpressVideoView);
        NativeAdView platformView = (NativeAdView) events.view.getChildAt(0);
        assertNotNull(platformEvents);
        platformEvents.onAdEvent(new AdEvent(103, platformView));
        platformEvents.onAdEvent(new AdEvent(105, platformView));
        platformEvents.onAdEvent(new AdEvent(106, platformView));
        assertEquals(List.of("ready", "show", "click", "close"), events.names);
        assertTrue(platformView.destroyed);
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
        assertEquals(List.of("failed"), events.names);
        assertEquals(402116, events.error.getCode());
    }
}
