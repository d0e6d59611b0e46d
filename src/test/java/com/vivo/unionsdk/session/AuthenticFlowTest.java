/*
 * Exercises the authentication singleton with no service-app link: start opens the verify page in
 * ClientActivity, a second start right after is dropped, and the verify step's verdict reaches the
 * game's callback once. The singleton outlives each test, so setup clears both the link and the
 * busy flag before every test.
 */
package com.vivo.unionsdk.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.ui.ClientActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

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

    @Before
    public void noServiceLink() {
        // A null invoker leaves the command client with no service link, so start takes the path
        // that opens the verify page itself.
        CommandClient.getInstance().onInvokerChanged(null);
        // The one-second lock of an earlier start: its unlock went with that test's looper.
        AuthenticFlow.setBusy(AuthenticFlow.getInstance(), false);
    }

    @Test
    public void withoutTheServiceAppTheCheckGoesToTheVerifyPageAndASecondStartIsIgnored() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        AuthenticFlow.getInstance().setOpenId("open-1");

        // The second start falls inside the lock the first one set, so exactly one page is queued.
        AuthenticFlow.getInstance().start(recorder(events), activity, "appKey");
        AuthenticFlow.getInstance().start(recorder(events), activity, "appKey");

        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClientActivity.class.getName(), page.getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Opening the page calls neither verifyOk nor verifyFailed; the verdict comes only from
        // the verify step.
        assertEquals(0, events.size());
    }

    @Test
    public void verdictOfTheVerifyStepsReachesTheGameOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        AuthenticFlow.getInstance().start(recorder(events), activity, "appKey");

        // A failure followed by a success yields one event: once the failure has been delivered,
        // onVerifyOk adds nothing to the list.
        AuthenticFlow.getInstance().onVerifyFailed(102);
        AuthenticFlow.getInstance().onVerifyOk();

        assertEquals(1, events.size());
        assertEquals("failed 102", events.get(0));
    }
}
