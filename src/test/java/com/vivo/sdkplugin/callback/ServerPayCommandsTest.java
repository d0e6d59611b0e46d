/*
 * Sends two server commands through the shared CommandClient and checks what reaches the listeners
 * the game registered with SdkSettings.sendCommand. PayCallback handles 50203 and turns its JSON
 * into a VivoPayInfo for a PayInfoListener. ResultCallback handles 50202 and turns its JSON into
 * an integer code for a ResultListener. Each request is sent before the server answers meant for
 * it are fed in.
 */
package com.vivo.sdkplugin.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.vivo.sdkplugin.request.OrderRequest;
import com.vivo.sdkplugin.request.PayRequest;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.session.SdkSettings;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerPayCommandsTest {

    @Test
    public void command50203BuildsThePayOrderFor50202TheResultCodeReachesTheListener() {
        CommandClient client = CommandClient.getInstance();
        client.registerCallback(50203, PayCallback.class);
        client.registerCallback(50202, ResultCallback.class);

        final List<VivoPayInfo> orders = new ArrayList<VivoPayInfo>();
        // The list's add method is the listener, so each delivered order, including a null one,
        // becomes one entry in arrival order.
        SdkSettings.getInstance().sendCommand(new PayRequest(), (PayInfoListener) orders::add, "com.game");
        // the parameter names are hidden data (all empty here): one value fills every field
        client.onReceiveServerCommand(50203, "{\"\":\"\"}", true);
        // An empty object still reaches the listener, but as null rather than as an order with
        // empty fields.
        client.onReceiveServerCommand(50203, "{}", true);
        assertEquals(2, orders.size());
        assertNotNull(orders.get(0));
        assertEquals("", orders.get(0).getCpOrderNo());
        assertNull(orders.get(1));

        final List<Integer> results = new ArrayList<Integer>();
        SdkSettings.getInstance().sendCommand(new OrderRequest(), (ResultListener) results::add, "com.game");
        client.onReceiveServerCommand(50202, "{\"\":\"-500\"}", true);
        // A value that is not a number does not stop delivery; it arrives as 104.
        client.onReceiveServerCommand(50202, "{\"\":\"refused\"}", true);
        // Passed with false, this answer is not delivered, so the list ends with two codes.
        client.onReceiveServerCommand(50202, "{\"\":\"0\"}", false);
        assertEquals(List.of(-500, 104), results);
    }
}
