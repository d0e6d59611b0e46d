/*
 * Checks that the singleton BroadcastManager passes a system broadcast only to the listeners
 * registered under the key carried in the intent's extra. Two listeners are registered under
 * different keys, and onListenerAdded is called for one of them. A broadcast carrying that key is
 * then sent through the application, and the main looper is idled so the receiver runs.
 */
package com.vivo.mobilead.util.broadcast;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

// The bus's action and extra names are hidden strings; they come out empty here.
@RunWith(RobolectricTestRunner.class)
public class BroadcastManagerBusTest {

    @Test
    public void broadcastReachesOnlyTheListenersOfItsKey() {
        final List<String> got = new ArrayList<>();
        BroadcastManager manager = BroadcastManager.getInstance();
        manager.addListener("ad-1", new BroadcastListener() {
            @Override
            public void onMessage(BroadcastMessage message) {
                got.add("ad-1:" + message.getData());
            }
        });
        manager.addListener("ad-2", new BroadcastListener() {
            @Override
            public void onMessage(BroadcastMessage message) {
                got.add("ad-2:" + message.getData());
            }
        });
        // Only ad-1 is announced; the assertions then show that the ad-2 listener received
        // nothing.
        manager.onListenerAdded("ad-1");

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("").putExtra("", "ad-1"));
        // Broadcast delivery is queued on the main looper; without idling, got would stay empty.
        ShadowLooper.idleMainLooper();

        assertEquals(1, got.size());
        // The message data equals the key sent in the extra, so the single entry reads ad-1:ad-1.
        assertEquals("ad-1:ad-1", got.get(0));
    }
}
