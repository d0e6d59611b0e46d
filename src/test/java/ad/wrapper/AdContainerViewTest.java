/*
 * Robolectric tests of the ad container view, using a listener that records each callback as a
 * string so the order of events can be compared as a list. The first test checks that loads made
 * before the main looper runs are held back and then replayed once each. It also checks that a
 * later load and a click reach the listener, and that destroy empties the view. The second test
 * checks the error for an empty position id.
 */
package ad.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import util.IdNamePair;

@RunWith(RobolectricTestRunner.class)
public class AdContainerViewTest {

    static class RecordingListener implements AdListener {
        final List<String> events = new ArrayList<>();

        @Override public void onADReceive() { events.add("receive"); }
        /**
         * Records the error's key, so the second test can compare it with the code 4001.
         */
        @Override public void onNoAD(IdNamePair code) { events.add("noAD " + code.getKey()); }
        @Override public void onADExposure() { events.add("exposure"); }
        @Override public void onADClicked() { events.add("clicked"); }
        @Override public void onADClosed() { events.add("closed"); }
        @Override public void onADLeftApplication() { events.add("left"); }
    }

    @Test
    public void loadsQueuedBeforeTheAdExistsAreReplayedOnceEachAndEventsReachTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecordingListener listener = new RecordingListener();
        AdContainerView view = new AdContainerView(activity, "interstitial-1", listener);
        view.setMaxRetry(3);
        view.loadAd();
        view.loadAd();
        // Nothing has arrived yet, because both loads wait until the main looper is idled.
        assertTrue(listener.events.isEmpty());

        // Running the pending main-thread work replays the two held loads, each giving receive and
        // then exposure.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("receive", "exposure", "receive", "exposure"), listener.events);
        assertEquals(0, view.controller.retryCount.get());
        assertEquals(1, view.getChildCount());

        listener.events.clear();
        // With the ad now created, this load delivers its events at once, without idling the
        // looper.
        view.loadAd();
        view.getChildAt(0).performClick();
        assertEquals(List.of("receive", "exposure", "clicked", "left"), listener.events);

        view.destroy();
        assertEquals(0, view.getChildCount());
    }

    @Test
    public void aMissingPositionIdReachesTheListenerAsAnError() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecordingListener listener = new RecordingListener();
        // An empty position id is expected to end in a single noAD with code 4001 and no receive.
        AdContainerView view = new AdContainerView(activity, "", listener, null, "token");
        view.loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("noAD 4001"), listener.events);
    }
}
