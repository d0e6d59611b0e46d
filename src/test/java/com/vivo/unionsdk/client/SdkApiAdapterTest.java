/*
 * Checks the SdkApiAdapter entry points the game calls. initSdk runs only in the process named by
 * the processName parameter; with no processName the main process qualifies. After the main looper
 * runs, it calls the finished callback. exit asks through an AlertDialog whose positive button
 * confirms. recharge, called here without init, answers -11 with no order info.
 */
package com.vivo.unionsdk.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.vivo.unionsdk.activitymonitor.ActivityMonitor;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SdkApiAdapterTest {

    @Test
    public void initInTheMainProcessRunsTheCommonInitAndReportsFinished() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One-element arrays let the lambdas record results.
        final boolean[] finished = {false};
        new SdkApiAdapter().initSdk(activity, "appId", new HashMap<>(), () -> finished[0] = true, null);
        // Idling the main looper runs the posted part of init before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(finished[0]);
        // After init the shared activity monitor reads state 2.
        assertEquals(2, ActivityMonitor.getInstance().getState());
    }

    @Test
    public void initOutsideTheConfiguredProcessDoesNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> params = new HashMap<>();
        // A process name other than the package's own, so the current process does not match.
        params.put("processName", activity.getPackageName() + ":other");
        final boolean[] finished = {false};
        new SdkApiAdapter().initSdk(activity, "appId", params, () -> finished[0] = true, null);
        shadowOf(Looper.getMainLooper()).idle();

        // The callback never ran, so init stopped early.
        assertFalse(finished[0]);
    }

    @Test
    public void orderHandlerRegistrationOutsideTheConfiguredProcessReturnsQuietly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> params = new HashMap<>();
        params.put("processName", activity.getPackageName() + ":other");
        SdkApiAdapter adapter = new SdkApiAdapter();
        adapter.initSdk(activity, "appId", params, () -> { }, null);
        shadowOf(Looper.getMainLooper()).idle();

        // With init skipped for this process, a null handler returns without throwing.
        adapter.registerOrderResultEventHandler(activity, null);
    }

    @Test
    public void exitAsksThroughADialogAndConfirmsOnThePositiveButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] answer = {null};
        SdkApiAdapter adapter = new SdkApiAdapter();
        adapter.initSdk(activity, "appId", new HashMap<>(), () -> { }, null);
        shadowOf(Looper.getMainLooper()).idle();
        adapter.exit(activity, new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                answer[0] = "confirm";
            }

            @Override
            public void onExitCancel() {
                answer[0] = "cancel";
            }
        });
        // exit shows its dialog before returning, so it is already the latest dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Idling the looper after the click runs anything the click posted before the answer is
        // checked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("confirm", answer[0]);
    }

    @Test
    public void rechargeIsNotServedInWebModeAndAnswersUnpaid() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] code = {0};
        // info starts non-null so the assertion below proves recharge passed null.
        final OrderResultInfo[] info = {new OrderResultInfo.Builder().build()};
        new SdkApiAdapter().recharge(activity, new VivoRechargeInfo(), (c, i) -> {
            code[0] = c;
            info[0] = i;
        });
        // recharge answers -11 even though initSdk was never called.
        assertEquals(-11, code[0]);
        assertNull(info[0]);
    }
}
