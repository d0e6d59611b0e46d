/*
 * Builds an AdWebView, attaches a light-components listener, and inspects it through Robolectric's
 * ShadowWebView. Setting the listener registers a JsBridge as a JavaScript interface. loadAd
 * stores the ad so the static getAdModel can return it. A load error passed to the view's
 * WebViewClient is reported once to the AdReportUtil log, labelled with the source name given to
 * loadAd.
 */
package com.vivo.mobilead.unified.base.view.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.base.callback.AdWebListener;
import com.vivo.mobilead.unified.base.callback.JsBridge;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class AdWebViewLightTest {

    @Test
    public void theLightComponentsGetTheirBridgeAndAPageErrorIsReported() throws Exception {
        // The log is static across cases, so it is cleared first; this way the later count of one
        // covers only this case's error.
        ShadowLog.clear();
        AdWebView web = new AdWebView(RuntimeEnvironment.getApplication());
        // An empty listener is enough, because the bridge is registered when a listener is set,
        // whatever its methods do.
        web.setLightComponentsListener(new AdWebListener() {
        });
        ShadowWebView shadow = shadowOf(web);
        // The bridge's name is a hidden string, given as "" here.
        assertTrue(shadow.getJavascriptInterface("") instanceof JsBridge);

        AdModel ad = new AdModel(new JSONObject("{\"detail\":{\"cookieEnabled\":true}}"));
        web.loadAd(ad, "card");
        // assertSame demands the very object that was loaded, not an equal copy.
        assertSame(ad, AdWebView.getAdModel(web));
        // -2 is WebViewClient.ERROR_HOST_LOOKUP; calling the client directly simulates a failed
        // page load without any network.
        shadow.getWebViewClient().onReceivedError(web, -2, "host lookup", "http://127.0.0.1:9/");
        assertEquals(1, ShadowLog.getLogsForTag("AdReportUtil").size());
        // The message contains "card", the source passed to loadAd, so the report names where the
        // web view was used.
        assertTrue(ShadowLog.getLogsForTag("AdReportUtil").get(0).msg.contains("web error card"));
    }
}
