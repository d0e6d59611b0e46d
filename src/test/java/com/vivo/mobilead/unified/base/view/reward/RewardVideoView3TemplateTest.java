/*
 * Shows RewardVideoView3's template reward page for an ad whose template is marked as cached, then
 * moves the main looper on one second at a time to drive its countdown. The three tests cover:
 * reward, then close once the video's length is reached; a close before the reward, which brings
 * up a retain dialog whose negative button closes without the reward; and release3 stopping the
 * countdown. showPage does the shared setup, events records listener calls in order, and
 * AdReportUtil logs confirm the reports.
 */
package com.vivo.mobilead.unified.base.view.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ad.pay.R;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.cache.CacheManager;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoView3TemplateTest {

    @Test
    public void theTemplatePageCountsDownGrantsTheRewardThenMayCloseAndReports() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new ArrayList<>();
        RewardVideoView3 view = showPage(activity, "r1", "\"appInfo\":{\"packageName\":\"org.example.game\"},"
                + "\"detail\":{\"videoDuration\":5,\"rewardDuration\":3,\"mute\":true}", events);

        // Found by the text of its string resource, as in the other reward tests.
        TextView closeButton = findText(view, view.getContext().getString(R.string.reward_close));
        // With videoDuration 5 and rewardDuration 3, three ticks bring the reward while the close
        // control stays hidden.
        seconds(3);
        assertEquals(List.of("show", "reward"), events);
        assertEquals(View.GONE, closeButton.getVisibility());
        // Two more ticks reach 5 s, the video's length, and the close control shows.
        seconds(2);
        assertEquals(View.VISIBLE, closeButton.getVisibility());

        closeButton.performClick();
        assertEquals(List.of("show", "reward", "close"), events);
        assertTrue(activity.isFinishing());
        // The close report starts with the ad id r1.
        assertTrue(ShadowLog.getLogsForTag("AdReportUtil").stream().anyMatch(log -> log.msg.startsWith("close r1")));
    }

    @Test
    public void closingBeforeTheRewardAsksTheUserToStayAndGivingUpClosesWithoutTheReward() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new ArrayList<>();
        // rewardDuration 5 exceeds videoDuration 1, so the reward is still not earned when the
        // one-second video is over.
        RewardVideoView3 view = showPage(activity, "r2", "\"detail\":{\"videoDuration\":1,\"rewardDuration\":5}", events);
        seconds(1);

        // Tapping close before the reward reports nothing new and brings up the retain dialog.
        findText(view, view.getContext().getString(R.string.reward_close)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("show"), events);
        AlertDialog retain = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(retain.isShowing());
        // The negative button gives up: close is reported without the reward, the activity
        // finishes, and the logs hold a retain dialog report and a close report that ends with
        // reason=7.
        retain.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("show", "close"), events);
        assertTrue(activity.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("AdReportUtil").stream().anyMatch(log -> log.msg.startsWith("retain dialog r2")));
        assertTrue(ShadowLog.getLogsForTag("AdReportUtil").stream().anyMatch(log -> log.msg.startsWith("close r2")
                && log.msg.endsWith("reason=7")));
    }

    @Test
    public void aReleasedPageStopsCountingDownAndGrantsNoReward() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new ArrayList<>();
        RewardVideoView3 view = showPage(activity, "r3", "\"detail\":{\"videoDuration\":5,\"rewardDuration\":3}", events);
        seconds(1);

        // After release3, five more seconds pass, well beyond the 3 s reward point, and no reward
        // arrives.
        view.release3();
        seconds(5);
        assertEquals(List.of("show"), events);
    }

    /** Shows the template reward page of the ad with this id and these other fields; the listener's calls go to events. */
    private static RewardVideoView3 showPage(Activity activity, String id, String fields, final List<String> events) throws Exception {
        // Each id gets its own template URL, so the directory made for one ad marks only that ad's
        // template as present.
        String templateUrl = "http://127.0.0.1/" + id + "-template.zip";
        // The directory named by hashKey must exist before initCaches for the template to count as
        // cached; mkdirs returns false if it could not create it, which fails the assertion.
        assertTrue(new File(activity.getCacheDir(), CacheManager.getInstance().hashKey(templateUrl)).mkdirs());
        CacheManager.getInstance().initCaches(activity);
        // The extra fields are inserted as members after templateInfo, so they are passed without
        // surrounding braces.
        AdModel adModel = new AdModel(new JSONObject("{\"id\":\"" + id + "\",\"templateInfo\":{\"url\":\"" + templateUrl + "\"}," + fields + "}"));
        RewardVideoView3 view = new RewardVideoView3(activity);
        view.setRewardVideoAdListener(new UnifiedVivoRewardVideoAdListener() {
            public void onAdFailed(VivoAdError error) { events.add("failed"); }
            public void onAdReady() { events.add("ready"); }
            public void onAdShow() { events.add("show"); }
            public void onAdClick() { events.add("click"); }
            public void onRewardVerify() { events.add("reward"); }
            public void onAdClose() { events.add("close"); }
        });
        activity.setContentView(view);
        // Idling after loadAd lets posted setup run, so onAdShow is reported before any second is
        // counted.
        view.loadAd(adModel, null, "req-" + id, 1, 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    /** The countdown ticks once a second, each tick posting the next: the clock goes on one second at a time. */
    private static void seconds(int count) {
        // A count of zero or less moves no time on.
        for (int i = 0; i < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
