/*
 * Runs an AdListTask against a loopback port where no request can get through, and checks how the
 * failure reaches the AdListListener. The task's call() returns null, and the listener receives
 * exactly one onError with code 40216 and no onSuccess.
 */
package com.vivo.mobilead.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.ApiUrls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdListTaskListenerTest {

    /**
     * AD_LIST_URL is static, so it is reset after each case to stop the address set here from
     * leaking into other cases.
     */
    @After
    public void resetUrl() {
        ApiUrls.AD_LIST_URL = "";
    }

    // A request that can't be sent reaches the listener as error 40216.
    @Test
    public void failedRequestIsReportedToTheListener() throws Exception {
        // Port 9 on the loopback address normally has no listener, so the connection fails without
        // touching the network.
        ApiUrls.AD_LIST_URL = "http://127.0.0.1:9/ads";
        // The events list records the order and number of callbacks; a success and an error
        // together would show up as two entries.
        final List<String> events = new ArrayList<>();
        AdListTask task = new AdListTask("token", "key", 3, 0, 1, 1, 0, "", null,
                new HashMap<String, String>(), new AdListListener() {
            @Override
            public void onSuccess(List<AdModel> ads) {
                events.add("success");
            }

            @Override
            public void onError(int code, String message) {
                events.add("error " + code);
            }
        }, 0, -1, "req-1", "1.0", 0, 0);
        // A failed request makes call() return null instead of throwing, and reports the failure
        // only through the listener.
        assertNull(task.call());
        assertEquals(1, events.size());
        assertEquals("error 40216", events.get(0));
    }
}
