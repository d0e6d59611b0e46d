/*
 * Drives an AdWebView from start to finish: it loads an ad whose web info gives the page URL and
 * its data, then calls the bridge that the view registered as a JavaScript interface, the way the
 * page would. Replies to the page come back as evaluated JavaScript, so the main looper is idled
 * before each reply is read. The convert listener and the video bridge write into one list, which
 * checks both which callbacks fire and in what order. Releasing the bridge at the end is expected
 * to stop any later page call from reaching them.
 */
package com.vivo.mobilead.unified.base.view.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class AdWebViewTest {

    @Test
    public void thePageLoadsAndItsBridgeCallsAreAnsweredWithTheAdDataAndVideoState() throws Exception {
        // The log is cleared so that the single AdEventReporter entry counted near the end can
        // only come from calls made in this test.
        ShadowLog.clear();
        // The data field is a JSON string nested inside the JSON, which is why the escaping is
        // doubled; its title is what the page's data request must get back.
        AdModel ad = new AdModel(new JSONObject("{\"webInfo\":{\"url\":\"http://127.0.0.1:9/h5\","
                + "\"data\":\"{\\\"title\\\":\\\"Play now\\\"}\"},\"config\":{\"cookieAccess\":true}}"));
        AdWebView web = new AdWebView(RuntimeEnvironment.getApplication(), false);
        List<String> events = new ArrayList<>();
        web.setOnAdsConvertListener((status, info) -> events.add("convert " + status + " " + info.area));
        web.setJSVideoBridge(new AdWebView.VideoBridge() {
            @Override public void playVideo() { events.add("play"); }
            @Override public void pauseVideo() { events.add("pause"); }
            @Override public void release() { events.add("release"); }
        });
        web.loadAd(ad, "pos-1");
        ShadowWebView shadow = shadowOf(web);
        assertEquals("http://127.0.0.1:9/h5", shadow.getLastLoadedUrl());

        // The bridge's name and the message keys are hidden strings, given as "" here.
        AdsJsBridge bridge = (AdsJsBridge) shadow.getJavascriptInterface("");
        bridge.getAdsData("{\"\":\"cb1\"}");
        // The reply is read only after the main looper has run its pending tasks.
        shadowOf(Looper.getMainLooper()).idle();
        String answer = shadow.getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("\"callbackId\":\"cb1\""));
        assertTrue(answer, answer.contains("\"channel\":\"success\""));
        assertTrue(answer, answer.contains("Play now"));

        bridge.registerVideoStateChange("{\"\":\"cb2\"}");
        // At 1500 of 3000 ms, callback cb2, registered just above, should receive a playing event
        // that carries this position.
        web.onVideoProgress(1500, 3000);
        shadowOf(Looper.getMainLooper()).idle();
        String progress = shadow.getLastEvaluatedJavascript();
        assertTrue(progress, progress.contains("\"callbackId\":\"cb2\""));
        assertTrue(progress, progress.contains("\"event\":\"playing\""));
        assertTrue(progress, progress.contains("1500"));

        bridge.adsConvert("{\"\":\"cb3\"}");
        bridge.closeWebview("{\"\":\"cb4\"}");
        bridge.sendTrack("{\"\":\"cb5\"}");
        // Expected results: adsConvert reports status true with click area 2, closeWebview reaches
        // the video bridge's release, and sendTrack touches neither listener, while exactly one
        // AdEventReporter log comes from these calls.
        assertEquals(List.of("convert true 2", "release"), events);
        assertEquals(1, ShadowLog.getLogsForTag("AdEventReporter").size());

        // After releaseBridge, a further close call must add nothing, so the list stays at its two
        // entries.
        web.releaseBridge();
        bridge.closeWebview("{\"\":\"cb6\"}");
        assertEquals(2, events.size());
    }
}
