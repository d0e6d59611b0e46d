package com.vivo.unionsdk.session;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.vivo.unionsdk.open.AuthenticCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AuthenticFlowTest {

    private static AuthenticCallback recorder(final List<String> events) {
        return new AuthenticCallback() {
            @Override
            public void verifyOk() {
                events.add("ok");
            }

            @Override
            public void verifyFailed(int code) {
                events.add("failed " + code);
            }
        };
    }

    @Test
    public void authenticationWithoutAVerifierIsRefusedAndASecondStartWithinASecondIsIgnored() {
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        AuthenticFlow.getInstance().setOpenId("open-1");

        AuthenticFlow.getInstance().start(recorder(events), activity, "appKey");
        AuthenticFlow.getInstance().start(recorder(events), activity, "appKey");

        assertEquals(1, events.size());
        assertEquals("failed " + com.vivo.sdkplugin.PayContext.ERROR_NO_VERIFIER, events.get(0));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    @Test
    public void verdictOfTheVerifyStepsReachesTheGame() {
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        AuthenticFlow.getInstance().start(recorder(events), activity, "appKey");

        AuthenticFlow.getInstance().onVerifyOk();
        AuthenticFlow.getInstance().onVerifyFailed(102);

        assertEquals("ok", events.get(1));
        assertEquals(2, events.size());
    }
}
