/*
 * Follows payment verification from two entry points. AuthenticFlow.start, with an account
 * registered under the game's own package, opens ClientActivity for the game and gives no verdict
 * yet, since no service app vouches for it. PayVerifier.check sends an order request and lets the
 * 50202 answer decide: code 7 fails the verification with 7, while -500 opens the verify page and
 * adds no verdict.
 */
package com.vivo.sdkplugin.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.vivo.sdkplugin.PayContext;
import com.vivo.sdkplugin.callback.ResultCallback;
import com.vivo.sdkplugin.data.PushNotification;
import com.vivo.sdkplugin.data.PushRegistry;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.session.AuthenticFlow;
import com.vivo.unionsdk.ui.ClientActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayVerifyChainTest {

    /**
     * Records each verdict as text, "ok" or "failed <code>", so the order and number of callbacks
     * can be compared as one list.
     */
    static class Verdicts implements AuthenticCallback {
        final List<String> heard = new ArrayList<String>();

        @Override
        public void verifyOk() {
            heard.add("ok");
        }

        @Override
        public void verifyFailed(int code) {
            heard.add("failed " + code);
        }
    }

    @Test
    public void theGamesAccountPassesTheParameterCheckAndGoesOnToTheServiceCheck() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Verdicts verdicts = new Verdicts();
        AuthenticFlow flow = AuthenticFlow.getInstance();

        // The registry is initialised before the account is registered under the activity's
        // package, which is the game's own package here.
        PushRegistry.getInstance().init(activity);
        PushNotification account = new PushNotification();
        account.setPackageName("vivo.account");
        account.setTargetName("secret");
        PushRegistry.getInstance().register(activity.getPackageName(), account, null);
        flow.setOpenId("open-1");
        flow.start(verdicts, activity, "app-1");

        // no service app can vouch for the game here, so the player is sent to the verify page
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClientActivity.class.getName(), page.getComponent().getClassName());
        // EXTRA_GAME_ID tells the page which game to verify, using its package name.
        assertEquals(activity.getPackageName(), page.getStringExtra(ClientActivity.EXTRA_GAME_ID));
        // No verdict yet: the outcome is left to the page.
        assertEquals(List.of(), verdicts.heard);
        // Runs work the shared flow posted so it does not leak into the next test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void theServiceAnswerToTheOrderRequestDecides() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // ResultCallback is bound to 50202 so the answers below reach the pending order request.
        CommandClient.getInstance().registerCallback(50202, ResultCallback.class);
        Verdicts verdicts = new Verdicts();
        PayContext context = PayContext.create(verdicts, activity, "app-1", "open-1", "token", "sign");

        new PayVerifier().check(context);
        CommandClient.getInstance().onReceiveServerCommand(50202, "{\"\":\"7\"}", true);
        // The code from the answer is passed unchanged to verifyFailed.
        assertEquals(List.of("failed 7"), verdicts.heard);

        new PayVerifier().check(context);
        CommandClient.getInstance().onReceiveServerCommand(50202, "{\"\":\"-500\"}", true);
        // -500 sends the player to the verify page instead of failing.
        assertEquals(ClientActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Only the earlier failure is recorded, so -500 produced no verdict.
        assertEquals(1, verdicts.heard.size());
        // Exactly one page was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
