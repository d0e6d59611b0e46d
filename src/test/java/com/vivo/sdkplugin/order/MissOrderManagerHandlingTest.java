/*
 * Checks that MissOrderManager parses a JSON array of missed orders and hands them to the game's
 * listener. It also remembers their transaction numbers so hasPendingOrder can be asked about
 * them. Text that is not JSON, or an empty array, delivers nothing more.
 */
package com.vivo.sdkplugin.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vivo.unionsdk.open.OrderResultInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MissOrderManagerHandlingTest {

    @Test
    public void missingOrdersReachTheGameAndTheirTransNumbersArePending() {
        final List<OrderResultInfo> delivered = new ArrayList<OrderResultInfo>();
        // addAll is the listener, so every delivered batch is appended in order.
        MissOrderManager manager = new MissOrderManager(RuntimeEnvironment.getApplication(), delivered::addAll);
        assertFalse(manager.hasPendingOrder(List.of("t-1")));

        // the order fields' names are hidden data (all empty here): one value fills each order
        manager.handleMissOrders("[{\"\":\"t-1\"},{\"\":\"t-2\"}]");
        assertEquals(2, delivered.size());
        assertEquals("t-2", delivered.get(1).getTransNo());
        // True when any number in the list is pending: t-9 is unknown, but t-2 is pending.
        assertTrue(manager.hasPendingOrder(List.of("t-9", "t-2")));
        assertFalse(manager.hasPendingOrder(List.of("t-9")));

        manager.handleMissOrders("not json");
        manager.handleMissOrders("[]");
        assertEquals(2, delivered.size());
    }
}
