/*
 * Tests PayManager's answer to the game when the pay page closes. pay and payWithChannel store the
 * order and callback and mark a payment in progress. recordResult keeps a result the page
 * reported, and finishPay answers the callback with it. When nothing was recorded, finishPay
 * answers -1 with the order's own number and price, and then ends the payment. Each resumePay, as
 * for a reopened page, makes one later finishPay answer nothing.
 */
package com.vivo.unionsdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {

    /**
     * One fixed order, cp-7 for "600", so the answers can be checked against its fields.
     */
    private static VivoPayInfo order() {
        return new VivoPayInfo.Builder().setAppId("app").setCpOrderNo("cp-7").setOrderAmount("600").setProductDesc("gems").build();
    }

    @Test
    public void pageClosedWithoutAResultAnswersUnpaid() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final OrderResultInfo[] result = {null};
        final int[] code = {0};
        PayManager.getInstance().pay(activity, order(), (c, info) -> {
            code[0] = c;
            result[0] = info;
        });
        // pay marks a payment in progress before any page result exists.
        assertTrue(PayManager.getInstance().isPaying());

        PayManager.getInstance().finishPay(activity);

        // -1 is the unpaid answer; number and price come from the order, because no result was
        // recorded.
        assertEquals(-1, code[0]);
        assertEquals("cp-7", result[0].getCpOrderNumber());
        assertEquals("600", result[0].getProductPrice());
        assertFalse(PayManager.getInstance().isPaying());
    }

    @Test
    public void resultThePageReportsReachesTheGameWhenThePageCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final OrderResultInfo[] result = {null};
        // Channel 2 is passed here; this callback keeps only the result info.
        PayManager.getInstance().payWithChannel(activity, order(), (c, info) -> result[0] = info, 2);

        // The result is held until the page closes; the callback does not run yet.
        PayManager.getInstance().recordResult(0, "cp-7", "trans-1");
        PayManager.getInstance().finishPay(activity);

        assertEquals(0, result[0].getResultCode());
        assertEquals("trans-1", result[0].getTransNo());
    }

    @Test
    public void eachReopenedPageSwallowsOneClose() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] calls = {0};
        PayManager.getInstance().pay(activity, order(), (c, info) -> calls[0]++);
        PayManager.getInstance().resumePay(activity);

        // The reopened page takes the first close without an answer, so the count stays 0 until
        // the second close.
        PayManager.getInstance().finishPay(activity);
        assertEquals(0, calls[0]);
        PayManager.getInstance().finishPay(activity);
        assertEquals(1, calls[0]);
    }
}
