/*
 * Robolectric tests of the native ad loaders. NativeAdLoader delivers ads wrapped in
 * NativeAdDataDelegate that relay exposure and click to a listener. NativeExpressAd sizes its
 * views to the requested AdSize, passes player options on, and relays render and close events. The
 * listeners below only record the calls they receive, so the assertions can compare them in order.
 * Loads complete once the main looper is idled. A missing position or size ends in onNoAD with an
 * error key.
 */
package app.nativead2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.player.PlayerOptions;
import callback.CloseListener;
import com.qq.e.comm.plugin.NativeAdObjects;
import event.AdEvent;
import util.IdNamePair;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeAdLoaderRelayTest {

    /**
     * The Robolectric application is the context for every loader.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Keeps the last ad list or error the loader reports, for the assertions to read.
     */
    static class LoadListener implements NativeAdLoadListener {
        List<NativeAdData> ads;
        IdNamePair error;

        @Override
        public void onADLoaded(List<NativeAdData> ads) {
            this.ads = ads;
        }

        @Override
        public void onNoAD(IdNamePair error) {
            this.error = error;
        }
    }

    /**
     * Records each ad event by name, and errors with their key, so the order of calls can be
     * compared.
     */
    static class Events implements AdEventListener {
        final List<String> seen = new ArrayList<>();

        @Override
        public void onADExposed() {
            seen.add("exposed");
        }

        @Override
        public void onADClicked() {
            seen.add("clicked");
        }

        @Override
        public void onADStatusChanged() {
            seen.add("status");
        }

        @Override
        public void onADError(IdNamePair error) {
            seen.add("error " + error.getKey());
        }
    }

    /**
     * Implements both interfaces, so the express ad's callbacks and the close callback land in one
     * list in the order they fire.
     */
    static class ExpressListener implements NativeExpressAd.NativeExpressAdListener, CloseListener {
        List<NativeAdView> loaded;
        final List<String> seen = new ArrayList<>();

        @Override
        public void onADLoaded(List<NativeAdView> list) {
            loaded = list;
        }

        @Override
        public void onRenderSuccess(NativeAdView adView) {
            seen.add("rendered");
        }

        @Override
        public void onRenderFail(NativeAdView adView) {
            seen.add("render failed");
        }

        @Override
        public void onADExposure(NativeAdView adView) {
            seen.add("exposed");
        }

        @Override
        public void onADClicked(NativeAdView adView) {
            seen.add("clicked");
        }

        @Override
        public void onADClosed(NativeAdView adView) {
            seen.add("closed");
        }

        @Override
        public void onADLeftApplication(NativeAdView adView) {
            seen.add("left");
        }

        @Override
        public void onNoAD(IdNamePair error) {
            seen.add("no ad " + error.getKey());
        }

        @Override
        public void onClose() {
            seen.add("close");
        }
    }

    @Test
    public void loadQueuedBeforeReadyDeliversWrappedAdsThatRelayEvents() {
        LoadListener listener = new LoadListener();
        NativeAdLoader loader = new NativeAdLoader(context, "pos-a", listener);
        // The load request is held in pendingEvents because the loader is not yet ready. Idling
        // the main looper below lets the load run.
        loader.notifyEvent(2);
        assertTrue(loader.pendingEvents.contains(2));
        shadowOf(Looper.getMainLooper()).idle();

        // The request for 2 yields two wrapped ads, each titled with the position id and its
        // index.
        assertEquals(2, listener.ads.size());
        NativeAdData ad = listener.ads.get(0);
        assertTrue(ad instanceof NativeAdDataDelegate);
        assertEquals("pos-a#0", ad.getTitle());
        Events events = new Events();
        ad.setAdEventListener(events);
        // Reports made on the wrapper reach the listener set on it, in call order.
        ad.reportExposure();
        ad.reportClick();
        assertEquals(List.of("exposed", "clicked"), events.seen);

        LoadListener noPosition = new LoadListener();
        // An empty position id fails at construction with key 4001, without any looper idle.
        new NativeAdLoader(context, "", noPosition);
        assertEquals(4001, noPosition.error.getKey());
    }

    @Test
    public void templateAdLoadsAtItsSizeAndRelaysCloseAndVideoOptions() {
        ExpressListener listener = new ExpressListener();
        NativeExpressAd ad = new NativeExpressAd(context, new AdSize(300, 200), "pos-b", listener);
        // Options are built with auto-play policy 5. After setVideoCache and the load, the same
        // object holds policy 1, so one of those steps rewrites it in place.
        PlayerOptions options = new PlayerOptions.PlayerOptionsBuilder().setAutoPlayPolicy(5).build();
        ad.setVideoCache(options);
        ad.loadAd(1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, listener.loaded.size());
        assertEquals(300, listener.loaded.get(0).getLayoutParams().width);
        assertEquals(200, listener.loaded.get(0).getLayoutParams().height);
        // The field O0ooOO, cast to NativeAdObjects.ExpressAd, holds the very options object
        // passed in.
        assertSame(options, ((NativeAdObjects.ExpressAd) ad.O0ooOO).playerOptions);
        assertEquals(1, options.getAutoPlayPolicy());
        // Dispatching these two events yields rendered, close and closed, in that order, and
        // leaves the loaded view destroyed.
        ad.dispatcher.dispatchEvent(new AdEvent(304));
        ad.dispatcher.dispatchEvent(new AdEvent(106, listener.loaded.get(0)));
        assertEquals(List.of("rendered", "close", "closed"), listener.seen);
        assertTrue(listener.loaded.get(0).destroyed);

        ExpressListener noSize = new ExpressListener();
        // A null size fails at once with key 2001, and no ad list is delivered.
        new NativeExpressAd(context, null, "pos-b", noSize);
        assertEquals(List.of("no ad 2001"), noSize.seen);
        assertNull(noSize.loaded);
    }
}
