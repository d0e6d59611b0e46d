/*
 * Checks that ChannelInfoManager, initialised after ChannelStorage holds a channel with state 1,
 * hands that channel to a registered callback and returns it from getChannelParams.
 */
package com.vivo.unionsdk.channel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.vivo.unionsdk.ChannelStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelInfoManagerTest {

    @Test
    public void aChannelTheServerConfirmedIsHandedToTheGame() {
        Context context = RuntimeEnvironment.getApplication();
        // Channel and state are saved before init, so they are present when the manager starts.
        ChannelStorage.getInstance(context).saveChannelInfo("channel-42");
        ChannelStorage.getInstance(context).saveChannelState(1);
        ChannelInfoManager.getInstance().init(context);

        final List<String> results = new ArrayList<>();
        ChannelInfoManager.getInstance().registerCallback(results::add);
        // Idling the main looper runs any posted delivery before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // The callback fired exactly once.
        assertEquals(1, results.size());
        assertEquals("channel-42", results.get(0));
        assertEquals("channel-42", ChannelInfoManager.getInstance().getChannelParams());
    }
}
