/*
 * Drives KsFeedNativeAd end to end. The load result is posted to the main looper, so each test
 * idles it before checking which listener callbacks fired. On success the listener gets a
 * NativeFeedView: attaching it to an activity reports show, clicking its first child reports
 * click, and clicking that child's second child reports close. reports() joins the lines logged
 * under the AdReportUtil tag, and the other native-express tests reuse it together with the Events
 * recorder. A refused position and a non-numeric position each end in onAdFailed, the second one
 * without any looper idle.
 */
package com.vivo.mobilead.unified.nativeexpress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.vivo.mobilead.manager.AppContextManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.media.NativeFeedView;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class KsFeedNativeAdTest {
    /**
     * Records callback names in call order and keeps the last view and error, so tests can assert
     * both the sequence and the payload; sibling tests in this package share it.
     */
    static final class Events implements UnifiedVivoNativeExpressAdListener {
        final List<String> names = new ArrayList<>();
        VivoNativeExpressView view;
        VivoAdError error;

        @Override public void onAdReady(VivoNativeExpressView v) { names.add("ready"); view = v; }
        @Override public void onAdFailed(VivoAdError e) { names.add("failed"); error = e; }
        @Override public void onAdShow(VivoNativeExpressView v) { names.add("show"); }
        @Override public void onAdClick(VivoNativeExpressView v) { names.add("click"); }
        @Override public void onAdClose(VivoNativeExpressView v) { names.add("close"); }
    }

    /**
     * Joins every message logged under the report tag, one per line, so a substring check can show
     * whether a request, result, show or click was reported.
     */
    static String reports() {
        StringBuilder all = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdReportUtil")) {
            all.append(item.msg).append('\n');
        }
        return all.toString();
    }

    @Before
    public void setUp() {
        // The context manager is initialised before the ad is built, and the log is cleared so the
        // report checks see only this test's lines.
        AppContextManager.getInstance().init(RuntimeEnvironment.getApplication(), "app");
        ShadowLog.clear();
    }

    @Test
    public void loadsThroughThePlatformShowsTheFeedViewAndRelaysShowClickAndDislike() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KsFeedNativeAd ad = new KsFeedNativeAd(activity, new AdParams.Builder("1234").setVideoPolicy(1).build());
        Events events = new Events();
        ad.setListener(events);
        ad.loadAd();
        // Load results are posted to the main looper; without this idle the listener would not
        // have been called yet.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("ready"), events.names);
        assertTrue(events.view instanceof NativeFeedView);
        activity.setContentView(events.view);
        // Idling after setContentView lets the attach callbacks run, and the show event is
        // expected once they have.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup feed = (ViewGroup) events.view.getChildAt(0);
        feed.performClick();
        // Per the expected list, clicking the second child of the feed view reports close.
        feed.getChildAt(1).performClick();
        assertEquals(List.of("ready", "show", "click", "close"), events.names);

        String reports = reports();
        assertTrue(reports, reports.contains("request"));
        assertTrue(reports, reports.contains("result=1"));
        assertTrue(reports, reports.contains("show"));
        assertTrue(reports, reports.contains("click"));
    }

    @Test
    public void aPlatformErrorAndABadPositionReachTheListenerAsFailures() {
        Events events = new Events();
        KsFeedNativeAd refused = new KsFeedNativeAd(RuntimeEnvironment.getApplication(), new AdParams.Builder("0").build());
        refused.setListener(events);
        refused.loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("failed"), events.names);
        // The refused load must report failure code 40003 and log a result=2 report line.
        assertEquals(40003, events.error.getCode());
        assertTrue(reports().contains("result=2"));

        Events bad = new Events();
        KsFeedNativeAd notANumber = new KsFeedNativeAd(RuntimeEnvironment.getApplication(), new AdParams.Builder("pos").build());
        notANumber.setListener(bad);
        notANumber.loadAd();
        // No looper idle is needed here, because the non-numeric position fails inside loadAd
        // itself with code 402130.
        assertEquals(List.of("failed"), bad.names);
        assertEquals(402130, bad.error.getCode());
    }
}
