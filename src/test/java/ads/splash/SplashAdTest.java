/*
 * Drives SplashAd with recording fakes. RecordingCallback lists callback events by name, and
 * RecordingAd lists the calls made on the inner ad. The first test checks that a fetch waits for
 * the constructor's delay before the ad loads, is presented and exposed in the container, and that
 * a click then dismisses it. The second places the inner ad by hand and checks that a sound fetch
 * and a container queued earlier are replayed onto it in order. The third checks that a null
 * container is reported through onNoAD.
 */
package ads.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import util.IdNamePair;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

    /**
     * onNoAD records the error's key, so the error code can be asserted as text.
     */
    static class RecordingCallback implements SplashCallback {
        final List<String> events = new ArrayList<>();

        @Override public void onADLoaded(long expireTimestamp) { events.add("loaded"); }
        @Override public void onADExposure() { events.add("exposure"); }
        @Override public void onNoAD(IdNamePair error) { events.add("noAD " + error.getKey()); }
        @Override public void onADPresent() { events.add("present"); }
        @Override public void onADClicked() { events.add("clicked"); }
        @Override public void onADDismissed() { events.add("dismissed"); }
        @Override public void onADTick(long millisUntilFinished) { events.add("tick"); }
    }

    @Test
    public void settingsGivenBeforeTheAdExistsAreAppliedAndTheFetchWaitsForItsDelay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecordingCallback callback = new RecordingCallback();
        SplashAd splash = new SplashAd(activity, "splash-1", callback, 2000);
        FrameLayout container = new FrameLayout(activity);
        splash.setContainer(container);
        // fetchAd only marks the fetch as pending; no callback runs until the 2000 ms delay has
        // passed.
        splash.fetchAd();
        assertTrue(splash.fetchPending);

        // Running just the tasks due now leaves the event list empty, which shows the fetch is
        // held back by the delay.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(callback.events.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(List.of("loaded", "present", "exposure"), callback.events);
        assertEquals(1, container.getChildCount());

        // Clicking the only view in the container reports clicked and then dismissed, after the
        // three earlier events.
        container.getChildAt(0).performClick();
        assertEquals(List.of("loaded", "present", "exposure", "clicked", "dismissed"), callback.events);
    }

    /**
     * Implements NativeAd and records each call; setCallback records nothing, so the list holds
     * only the calls under test.
     */
    static class RecordingAd implements app.contracts.NativeAd {
        final List<String> calls = new ArrayList<>();

        @Override public void fetch() { calls.add("fetch"); }
        @Override public void fetchWithSound() { calls.add("fetchWithSound"); }
        @Override public void attachContainer(android.view.ViewGroup c) { calls.add("attachContainer"); }
        @Override public void setContainer(android.view.ViewGroup c) { calls.add("setContainer"); }
        @Override public void attachView(android.view.ViewGroup c) { calls.add("attachView"); }
        @Override public void setView(android.view.ViewGroup c) { calls.add("setView"); }
        @Override public void setFetchDelay(int fetchDelay) { calls.add("fetchDelay " + fetchDelay); }
        @Override public void setCachedBytes(byte[] bytes) { calls.add("cachedBytes"); }
        @Override public void setTimeout(int timeout) { calls.add("timeout " + timeout); }
        @Override public void setEventListener(event.AdEventListener listener) { calls.add("listener"); }
        @Override public void setCallback(ads.sdk.SdkListener callback) { }
        @Override public void showPending() { calls.add("showPending"); }
    }

    @Test
    public void aQueuedSoundFetchAndAContainerViewAreReplayedEachWithItsOwnSoundFlag() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SplashAd splash = new SplashAd(activity, "splash-1", new RecordingCallback(), 700);
        // The sound fetch and the container are both given before any ad exists, so SplashAd must
        // keep them until oOOOO0 receives the ad.
        splash.fetchAdInternal(true);
        splash.setContainer(new FrameLayout(activity));

        RecordingAd ad = new RecordingAd();
        splash.O0ooOO = ad;
        splash.oOOOO0(ad);
        // The delay 700 from the constructor and a timeout of 0 come first, then the listener,
        // then the container as setView, and last the fetch as fetchWithSound.
        assertEquals(List.of("fetchDelay 700", "timeout 0", "listener", "setView", "fetchWithSound"), ad.calls);
    }

    @Test
    public void aNullContainerIsReportedAsAParameterError() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecordingCallback callback = new RecordingCallback();
        // The three-argument constructor is used here, so no fetch delay is given.
        SplashAd splash = new SplashAd(activity, "splash-1", callback);
        splash.setContainer(null);
        assertEquals(List.of("noAD 4001"), callback.events);
    }
}
