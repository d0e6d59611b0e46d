/*
 * Exercises the dialogs and host page of PayPromptPlugin while an AuthenticFlow verification runs,
 * recording every verifyFailed code. Each test starts the flow on a plain activity, discards the
 * page the flow launches, then acts on a dialog or page. The failure code shows the outcome: 105
 * when the pay order comes back empty, 101 when the browser hint is declined, and 107 when the
 * host page is opened without a pay type it knows.
 */
package com.vivo.sdkplugin.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.vivo.sdkplugin.callback.PayCallback;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.session.AuthenticFlow;
import com.vivo.unionsdk.ui.ClientActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayPromptPluginDialogsTest {
    /**
     * Codes passed to verifyFailed, in arrival order; JUnit creates a new test instance per
     * method, so each test starts with an empty list.
     */
    private final List<Integer> failures = new ArrayList<Integer>();

    private Activity startVerification() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AuthenticFlow.getInstance().start(new AuthenticCallback() {
            @Override
            public void verifyOk() {
            }

            @Override
            public void verifyFailed(int code) {
                failures.add(code);
            }
        }, activity, "app-1");
        // Pops the page the flow launched, so later getNextStartedActivity calls see only what the
        // dialogs start.
        shadowOf(activity).getNextStartedActivity();
        return activity;
    }

    @After
    public void releaseTheFlow() {
        // Idles the main looper one second past each test so work the shared flow posted runs out
        // before the next test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void confirmingSendsThePayRequestAndAMissingOrderFailsTheVerification() {
        Activity activity = startVerification();
        PayPromptPlugin.PayConfirmDialog dialog = new PayPromptPlugin.PayConfirmDialog(activity);
        dialog.show();
        // PayCallback is bound to 50203 so the server answer below reaches the pay request the
        // dialog sends.
        CommandClient.getInstance().registerCallback(50203, PayCallback.class);

        // Confirming closes the dialog and sends the pay request.
        dialog.contentLayout.getRightButton().performClick();
        assertFalse(dialog.isShowing());
        // An empty object yields no order, which ends the verification with 105.
        CommandClient.getInstance().onReceiveServerCommand(50203, "{}", true);
        assertEquals(List.of(105), failures);
    }

    @Test
    public void browserHintOpensTheBrowserOnceAndItsOtherButtonGivesUp() {
        Activity activity = startVerification();
        PayPromptPlugin.BrowserHintDialog dialog = new PayPromptPlugin.BrowserHintDialog(activity);
        dialog.show();

        dialog.contentLayout.getRightButton().performClick();
        // The second click starts nothing more, as the null check below shows.
        dialog.contentLayout.getRightButton().performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The left button gives up: it fails the verification with 101 and closes the dialog.
        dialog.contentLayout.getLeftButton().performClick();
        assertEquals(List.of(101), failures);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theHostPageRefusesAPayTypeItDoesNotKnow() {
        Activity host = startVerification();
        Intent intent = new Intent(host, ClientActivity.class);
        intent.putExtra(ClientActivity.EXTRA_TARGET, PayPromptPlugin.class.getName());
        ClientActivity activity = Robolectric.buildActivity(ClientActivity.class, intent).setup().get();
        // With no known pay type the page finishes at once and reports 107.
        assertTrue(activity.isFinishing());
        assertEquals(List.of(107), failures);
    }
}
