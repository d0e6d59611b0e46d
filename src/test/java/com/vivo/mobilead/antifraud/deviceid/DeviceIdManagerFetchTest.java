/*
 * Tests DeviceIdManager against a static VivoAntiFraud option that points at a loopback URL. A
 * requested id comes back as JSON carrying source 1 and the option's app id. A refresh whose
 * upload cannot be built reports error -3 through the server id callback. The option and the
 * callback are static, so each test sets and clears them.
 */
package com.vivo.mobilead.antifraud.deviceid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vivo.mobilead.antifraud.VivoAntiFraud;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdManagerFetchTest {

    @Before
    public void setOption() {
        // App id "app-1" is what the returned JSON must echo; the other fields are fixed
        // placeholders for the option.
        VivoAntiFraud.option = new VivoAntiFraud.VivoOption(true, true, "open-1", "key-1", "app-1",
                "http://127.0.0.1:9/id", "secret", null);
    }

    @After
    public void clearOption() {
        // Both static fields are reset so that no option or callback leaks into another test.
        VivoAntiFraud.option = null;
        VivoAntiFraud.setServerIdCallback(null);
    }

    @Test
    public void requestedIdCarriesTheSourceType() throws Exception {
        final AtomicReference<String> id = new AtomicReference<>();
        final CountDownLatch done = new CountDownLatch(1);
        // The second argument is false for this request.
        DeviceIdManager.getInstance().requestDeviceId(new VivoAntiFraud.IDeviceIdCallback() {
            @Override
            public void onSuccess(String value) {
                id.set(value);
                done.countDown();
            }

            @Override
            public void onError(int code) {
                // An error also releases the latch, so a failure shows up as a null id and makes
                // the JSONObject construction below throw.
                done.countDown();
            }
        }, false);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        JSONObject json = new JSONObject(id.get());
        assertEquals(1, json.getInt("source"));
        assertEquals("app-1", json.getString("appId"));
    }

    @Test
    public void anUploadThatCannotBeSentReportsAnError() throws Exception {
        final AtomicReference<Integer> error = new AtomicReference<>();
        final CountDownLatch done = new CountDownLatch(1);
        // refresh reports through this static callback rather than a callback argument.
        VivoAntiFraud.setServerIdCallback(new VivoAntiFraud.IDeviceIdCallback() {
            @Override
            public void onSuccess(String value) {
                done.countDown();
            }

            @Override
            public void onError(int code) {
                error.set(code);
                done.countDown();
            }
        });
        // the body's charset name is hidden data (empty here), so the request cannot be built
        DeviceIdManager.getInstance().refresh();
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // -3 is the code that this build failure is expected to produce.
        assertEquals(Integer.valueOf(-3), error.get());
    }
}
