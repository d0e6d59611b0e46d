/*
 * Follows a payment started when no service app can pay: startPay returns false instead of handing
 * the order on, and opens a prompt in ClientActivity. When the prompt window closes, the pay
 * callback gets -1 with the order's CP number, and one toast is shown. The config cache is
 * initialised with the activity before the flow is built.
 */
package com.vivo.unionsdk.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.vivo.unionsdk.config2.ConfigCache;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.ui.ClientActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayFlowTest {

    @Test
    public void withoutAServiceAppThatCanPayTheOrderIsStoppedAndAnsweredUnpaid() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConfigCache.getInstance().init(activity);
        PayFlow payFlow = new PayFlow(activity);
        VivoPayInfo order = new VivoPayInfo.Builder().setCpOrderNo("cp-3").setOrderAmount("300").build();
        final int[] code = {0};
        final OrderResultInfo[] result = {null};

        // A lambda cannot assign local variables, so one-element arrays carry the code and the
        // result out of the callback.
        boolean sendToService = payFlow.startPay(activity, order, (c, info) -> {
            code[0] = c;
            result[0] = info;
        }, 1);

        assertFalse(sendToService);
        Intent prompt = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClientActivity.class.getName(), prompt.getComponent().getClassName());

        // The player leaves the prompt without updating the service app.
        payFlow.onWindowStateChanged(false, true, 0);

        // The result still names the order by its CP number, so the game can match an unpaid
        // answer to the order it sent.
        assertEquals(-1, code[0]);
        assertEquals("cp-3", result[0].getCpOrderNumber());
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
