/*
 * Checks that AdsJsBridge parses the JSON text of each page call into a BridgeMessage and passes
 * it to the matching JsBridgeListener method. It also checks that nothing reaches the listener
 * before one is set, or when the text is not valid JSON. A recorder listener writes the method
 * name and callback id of each call, so one list compares routing and order together.
 */
package com.vivo.mobilead.unified.base.view.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsJsBridgeTest {

    /**
     * Records each listener call as name:callbackId; the id comes from the parsed message, so a
     * wrong key lookup would show up as a wrong or missing id.
     */
    private static final class Recorder implements AdsJsBridge.JsBridgeListener {
        final List<String> calls = new ArrayList<>();

        private void add(String name, BridgeMessage message) {
            calls.add(name + ":" + message.getCallbackId());
        }

        @Override public void getAdsData2(BridgeMessage m) { add("getAdsData", m); }
        @Override public void adsConvert2(BridgeMessage m) { add("adsConvert", m); }
        @Override public void sendTrack2(BridgeMessage m) { add("sendTrack", m); }
        @Override public void closeWebview2(BridgeMessage m) { add("closeWebview", m); }
        @Override public void requestVideoCallback2(BridgeMessage m) { add("requestVideoCallback", m); }
        @Override public void registerVideoStateChange2(BridgeMessage m) { add("registerVideoStateChange", m); }
        @Override public void setVideoState2(BridgeMessage m) { add("setVideoState", m); }
        @Override public void registerVisibilityStateChange2(BridgeMessage m) { add("registerVisibilityStateChange", m); }
    }

    @Test
    public void eachPageCallReachesItsListenerMethodWithTheParsedMessage() {
        AdsJsBridge bridge = new AdsJsBridge();
        Recorder recorder = new Recorder();
        // Without a listener the calls are dropped.
        bridge.getAdsData("{}");
        // From here on every call is recorded; the call made before this line must not appear in
        // the expected list.
        bridge.setListener(recorder);
        // The message's keys are hidden strings, given as "" here.
        String message = "{\"\":\"cb7\"}";
        bridge.getAdsData(message);
        bridge.adsConvert(message);
        bridge.sendTrack(message);
        bridge.closeWebview(message);
        // The recorder has no reduceTime method and the expected list has no entry for it, so this
        // call must reach none of the recorded methods, leaving eight entries for nine calls.
        bridge.reduceTime(message);
        bridge.requestVideoCallback(message);
        bridge.registerVideoStateChange(message);
        bridge.setVideoState(message);
        bridge.registerVisibilityStateChange(message);
        // Entries must come in the same order as the calls above.
        assertEquals(List.of("getAdsData:cb7", "adsConvert:cb7", "sendTrack:cb7", "closeWebview:cb7",
                "requestVideoCallback:cb7", "registerVideoStateChange:cb7", "setVideoState:cb7",
                "registerVisibilityStateChange:cb7"), recorder.calls);
    }

    @Test
    public void aMalformedMessageIsLoggedAndReachesNoListener() {
        AdsJsBridge bridge = new AdsJsBridge();
        Recorder recorder = new Recorder();
        bridge.setListener(recorder);
        // Neither text parses as a JSON object, so neither call may reach the recorder.
        bridge.getAdsData("not json");
        bridge.sendTrack("{");
        assertTrue(recorder.calls.isEmpty());
    }
}
